/*
 * Passes the SendWithdrawalCodeRequest reply to TixianActivity.handleCodeResult without touching
 * any dialog.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendWithdrawalCodeRequest;

class TixianBalanceCallback extends ResponseHandler {
    final TixianActivity activity;

    TixianBalanceCallback(final TixianActivity activity) {
        this.activity = activity;
    }

    public void onBalanceResponse(final SendWithdrawalCodeRequest response) {
        this.activity.handleCodeResult(response);
    }

    @Override
    public void onResponse(final HttpRequest request) {
        // The cast requires the request to be a SendWithdrawalCodeRequest.
        this.onBalanceResponse((SendWithdrawalCodeRequest) request);
    }
}
