/*
 * Passes the CheckWithdrawalCodeRequest reply to TixianActivity.handleVerifyCodeResult, reaching
 * the activity through the TixianPhoneVerifyListener that sent the request.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckWithdrawalCodeRequest;

class TixianPhoneVerifyCallback extends ResponseHandler {
    final TixianPhoneVerifyListener listener;

    TixianPhoneVerifyCallback(final TixianPhoneVerifyListener listener) {
        this.listener = listener;
    }

    public void onPhoneVerifyResponse(final CheckWithdrawalCodeRequest response) {
        this.listener.activity.handleVerifyCodeResult(response);
    }

    @Override
    public void onResponse(final HttpRequest request) {
        // The cast requires the request to be a CheckWithdrawalCodeRequest.
        this.onPhoneVerifyResponse((CheckWithdrawalCodeRequest) request);
    }
}
