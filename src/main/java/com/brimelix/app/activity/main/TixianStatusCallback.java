/*
 * Passes the SendWithdrawalVoiceRequest reply to TixianActivity.handleVoiceCallResult.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendWithdrawalVoiceRequest;

class TixianStatusCallback extends ResponseHandler {
    final TixianActivity activity;

    TixianStatusCallback(final TixianActivity activity) {
        this.activity = activity;
    }

    public void onStatusResponse(final SendWithdrawalVoiceRequest response) {
        this.activity.handleVoiceCallResult(response);
    }

    @Override
    public void onResponse(final HttpRequest request) {
        // The cast requires the request to be a SendWithdrawalVoiceRequest.
        this.onStatusResponse((SendWithdrawalVoiceRequest) request);
    }
}
