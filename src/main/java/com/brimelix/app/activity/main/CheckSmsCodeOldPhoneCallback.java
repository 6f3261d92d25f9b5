/*
 * Routes the reply of an old-phone SMS code check back to CheckSmsCodeActivity, hiding its loading
 * dialog before the activity handles the result.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckOldPhoneNumberCodeRequest;

class CheckSmsCodeOldPhoneCallback extends ResponseHandler {
    final CheckSmsCodeActivity activity;

    CheckSmsCodeOldPhoneCallback(final CheckSmsCodeActivity activity) {
        this.activity = activity;
    }

    public void onCheckSmsResponse(final CheckOldPhoneNumberCodeRequest response) {
        this.activity.loadingDialog.hide();
        this.activity.handleUpdatePhoneVerifyResult(response);
    }

    @Override
    public void onResponse(final HttpRequest request) {
        // The cast requires this handler to be attached only to a CheckOldPhoneNumberCodeRequest;
        // any other request type throws ClassCastException here.
        this.onCheckSmsResponse((CheckOldPhoneNumberCodeRequest) request);
    }
}
