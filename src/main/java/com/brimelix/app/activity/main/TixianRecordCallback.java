/*
 * Passes the WithdrawalFeeRequest reply to TixianActivity.handleWithdrawResult.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.WithdrawalFeeRequest;

class TixianRecordCallback extends ResponseHandler {
    final TixianActivity activity;

    TixianRecordCallback(final TixianActivity activity) {
        this.activity = activity;
    }

    public void onRecordResponse(final WithdrawalFeeRequest response) {
        this.activity.handleWithdrawResult(response);
    }

    @Override
    public void onResponse(final HttpRequest request) {
        // The cast requires the request to be a WithdrawalFeeRequest.
        this.onRecordResponse((WithdrawalFeeRequest) request);
    }
}
