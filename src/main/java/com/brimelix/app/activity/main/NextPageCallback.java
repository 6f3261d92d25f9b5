/*
 * Passes a finished request to onMessageListLoaded, cast to UserNotifyListRequest, so it must only
 * be attached to that request type.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UserNotifyListRequest;

class NextPageCallback extends ResponseHandler
{
  final MessageListActivity activity;
  NextPageCallback(MessageListActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onResponse(HttpRequest request)
  {
    activity.onMessageListLoaded((UserNotifyListRequest) request);
  }
}
