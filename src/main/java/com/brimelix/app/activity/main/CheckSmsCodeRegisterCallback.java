/*
 * Passes the reply of a registration SMS code send to CheckSmsCodeActivity.handleSendCodeResult;
 * unlike the old-phone callback it leaves the loading dialog alone, so any hiding is up to the
 * activity.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendRegisterCodeRequest;

class CheckSmsCodeRegisterCallback extends ResponseHandler {
    final CheckSmsCodeActivity activity;

    CheckSmsCodeRegisterCallback(final CheckSmsCodeActivity activity) {
        this.activity = activity;
    }

    public void onRegisterSmsResponse(final SendRegisterCodeRequest response) {
        this.activity.handleSendCodeResult(response);
    }

    @Override
    public void onResponse(final HttpRequest request) {
        // The cast requires the request to be a SendRegisterCodeRequest.
        this.onRegisterSmsResponse((SendRegisterCodeRequest) request);
    }
}
