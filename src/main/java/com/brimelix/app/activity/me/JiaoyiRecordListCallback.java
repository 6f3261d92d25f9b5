/*
 * Receives a trading-record list response and passes it, cast to TradingRecordListRequest, to the
 * record activity's handleRecordResult. The cast fails for any other request type.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.TradingRecordListRequest;

class JiaoyiRecordListCallback extends ResponseHandler {

    final JiaoyiRecordActivity activity;

    JiaoyiRecordListCallback(JiaoyiRecordActivity activitySet) {
        activity = activitySet;
    }

    public void onTradingRecordListResponse(TradingRecordListRequest request) {
        activity.handleRecordResult(request);
    }

    @Override
    public void onResponse(HttpRequest request) {
        onTradingRecordListResponse((TradingRecordListRequest) request);
    }

}
