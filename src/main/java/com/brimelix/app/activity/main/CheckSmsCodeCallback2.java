package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendRegisterVoiceRequest;

class CheckSmsCodeCallback2 extends ResponseHandler {
    final CheckSmsCodeActivity activity;

    CheckSmsCodeCallback2(CheckSmsCodeActivity checkSmsCodeActivity) {
        this.activity = checkSmsCodeActivity;
    }

    public void onCheckResult(SendRegisterVoiceRequest response) {
        this.activity.handleSendCodeResult(response);
    }

    @Override
    public void onResponse(HttpRequest httpRequest) {
        onCheckResult((SendRegisterVoiceRequest) httpRequest);
    }
}
