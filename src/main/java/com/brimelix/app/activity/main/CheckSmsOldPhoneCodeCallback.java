/*
 * Hides the loading dialog once the request to send a code to the old phone number answers, then
 * hands the request to the activity to act on the result.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendOldPhoneNumberCodeRequest;

class CheckSmsOldPhoneCodeCallback extends ResponseHandler {

    final CheckSmsCodeActivity activity;

    CheckSmsOldPhoneCodeCallback(CheckSmsCodeActivity activity) {
        this.activity = activity;
    }

   public void handleSmsCheckResult(SendOldPhoneNumberCodeRequest oldPhoneCode){
       activity.loadingDialog.hide();
       activity.handleSendCodeResult(oldPhoneCode);
    }

    @Override
    public void onResponse(HttpRequest request){
        // The cast assumes this handler is only attached to a SendOldPhoneNumberCodeRequest; any
        // other request type throws ClassCastException.
        this.handleSmsCheckResult((SendOldPhoneNumberCodeRequest) request);
    }
}
