/*
 * Receives a user trading-record list response and passes it, cast to
 * UserTradingRecordListRequest, to handleRecordResult. The cast fails for other request types.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UserTradingRecordListRequest;

class JiaoyiRecordUserListCallback extends ResponseHandler {

  final JiaoyiRecordActivity activity;

  JiaoyiRecordUserListCallback(JiaoyiRecordActivity activitySet) {
    activity = activitySet;
  }

  public void onUserTradingRecordListResponse(UserTradingRecordListRequest request) {
    activity.handleRecordResult(request);
  }

  @Override
  public void onResponse(HttpRequest request) {
    onUserTradingRecordListResponse((UserTradingRecordListRequest) request);
  }

}
