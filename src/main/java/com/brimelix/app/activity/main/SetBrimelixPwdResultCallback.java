package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RetrievePasswordRequest;

class SetBrimelixPwdResultCallback extends ResponseHandler {
    final SetBrimelixPwdActivity activity;

    SetBrimelixPwdResultCallback(final SetBrimelixPwdActivity activity) {
        this.activity = activity;
    }

    /**
     * A null reply only dismisses loading. Success shows the tip dialog, which
     * SetBrimelixPwdCancelListener hides before finishing; failure shows the server's error text.
     */
    public void onSetPwdResultResponse(final RetrievePasswordRequest response) {
        this.activity.loadingDialog.hide();
        if (response != null) {
            if (response.success) {
                this.activity.tipDialog.reset();
            } else {
                this.activity.normalDialog.showError(response.errorInfo);
                this.activity.normalDialog.reset();
            }
        }
    }

    @Override
    public void onResponse(final HttpRequest request) {
        this.onSetPwdResultResponse((RetrievePasswordRequest) request);
    }
}
