/*
 * Relays a finished request to CheckSmsCodeActivity.handleSendCodeResult after casting it to
 * SendRetrievePasswordVoiceRequest.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendRetrievePasswordVoiceRequest;

class CheckSmsCodeCallback extends ResponseHandler {
   final CheckSmsCodeActivity activity;

   CheckSmsCodeCallback(CheckSmsCodeActivity activity1) {
      this.activity = activity1;
   }

   public void onCheckSmsResult(SendRetrievePasswordVoiceRequest response) {
      this.activity.handleSendCodeResult(response);
   }

   @Override
   public void onResponse(HttpRequest request) {
      // The cast throws ClassCastException if this handler is attached to a request of any other
      // type.
      onCheckSmsResult((SendRetrievePasswordVoiceRequest) request);
   }
}
