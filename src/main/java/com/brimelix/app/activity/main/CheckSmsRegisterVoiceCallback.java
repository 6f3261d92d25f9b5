/*
 * Receives the result of the registration voice-code request and hands it to the code-check
 * screen's shared send-code result handling.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendRegisterVoiceRequest;

class CheckSmsRegisterVoiceCallback extends ResponseHandler {
    final CheckSmsCodeActivity activity;

    CheckSmsRegisterVoiceCallback(CheckSmsCodeActivity checkSmsCodeActivity) {
        this.activity = checkSmsCodeActivity;
    }

    public void onCheckResult(SendRegisterVoiceRequest response) {
        this.activity.handleSendCodeResult(response);
    }

    @Override
    public void onResponse(HttpRequest httpRequest) {
        // Only SendRegisterVoiceRequest objects may reach this handler; any other type throws
        // ClassCastException.
        onCheckResult((SendRegisterVoiceRequest) httpRequest);
    }
}
