/*
 * Receives a trading-record list response and passes it, cast to TradingRecordListRequest, to
 * handleRecordResult on the record activity. The cast fails for any other request type.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.TradingRecordListRequest;

class JiaoyiRecordListResponseCallback extends ResponseHandler {

  final JiaoyiRecordActivity activity;

  JiaoyiRecordListResponseCallback(JiaoyiRecordActivity activitySet) {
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
