/*
 * Handles the reply to the pocket-money investment request and passes it, cast to
 * InvestmentQueryRequest, to FundsInputActivity.handleInvestQueryResult. Unlike
 * InvestSuccessCallback, it does not dismiss a loading dialog itself.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.InvestmentQueryRequest;

class PocketMoneyInvestCallback extends ResponseHandler {
    final FundsInputHandler handler;

    PocketMoneyInvestCallback(FundsInputHandler handler) {
        this.handler = handler;
    }

    public void onPocketMoneyInvestSucceeded(InvestmentQueryRequest req1) {
        FundsInputActivity.handleInvestQueryResult(handler.activity, req1);
    }

    @Override
    public void onResponse(HttpRequest req) {
        onPocketMoneyInvestSucceeded((InvestmentQueryRequest) req);
    }
}
