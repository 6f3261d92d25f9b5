/*
 * Hands the WithdrawalApplyRequest reply to TixianActivity.handleWithdrawComplete, the same method
 * TixianAccountCallback calls.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.WithdrawalApplyRequest;

class TixianAccountRefreshCallback extends ResponseHandler {
    final TixianActivity activity;

    TixianAccountRefreshCallback(final TixianActivity activity) {
        this.activity = activity;
    }

    public void onAccountRefreshResponse(final WithdrawalApplyRequest response) {
        this.activity.handleWithdrawComplete(response);
    }

    @Override
    public void onResponse(final HttpRequest request) {
        // The cast requires the request to be a WithdrawalApplyRequest.
        this.onAccountRefreshResponse((WithdrawalApplyRequest) request);
    }
}
