/*
 * Handles the reply to the available-balance investment request. It dismisses the activity's
 * loading dialog, then passes the request, cast to InvestmentRequest, to
 * FundsInputActivity.handleInvestResult, which interprets the result.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.InvestmentRequest;

class InvestSuccessCallback extends ResponseHandler {
    final FundsInputHandler handler;

    InvestSuccessCallback(FundsInputHandler handler) {
        this.handler = handler;
    }

    public void onInvestSucceeded(InvestmentRequest req1) {
        handler.activity.loadingDialog.dismiss();
        FundsInputActivity.handleInvestResult(handler.activity, req1);
    }

    @Override
    public void onResponse(HttpRequest req) {
        onInvestSucceeded((InvestmentRequest) req);
    }
}
