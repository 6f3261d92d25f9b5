/*
 * Passes the RegisterRequest reply from the password screen to
 * SetBrimelixPwdActivity.handleResponse after hiding the loading dialog.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RegisterRequest;

class SetBrimelixPwdCallback extends ResponseHandler {
    final SetBrimelixPwdActivity activity;

    SetBrimelixPwdCallback(final SetBrimelixPwdActivity activity) {
        this.activity = activity;
    }

    public void onSetPwdResponse(final RegisterRequest response) {
        this.activity.loadingDialog.hide();
        this.activity.handleResponse(response);
    }

    @Override
    public void onResponse(final HttpRequest request) {
        // The cast requires a RegisterRequest, not the RetrievePasswordRequest that
        // SetBrimelixPwdResultCallback handles.
        this.onSetPwdResponse((RegisterRequest) request);
    }
}
