/*
 * Hides the loading dialog and caches the notifies list application-wide, but only when the
 * request succeeded and returned a list. Then it passes the page to the message list screen.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UserNotifyListRequest;
import com.brimelix.app.application.BrimelixApplication;

/**
 * The first page of messages: kept as the cached messages when it came, then shown.
 */
class FirstPageCallback extends ResponseHandler
{
  final MessageListActivity activity;
  FirstPageCallback(MessageListActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onResponse(HttpRequest request)
  {
    activity.loadingDialog.hide();
    UserNotifyListRequest page = (UserNotifyListRequest) request;
    if (page.success && page.notifies != null)
    {
      BrimelixApplication.setCachedMessages(page.notifies);
    }
    // Also runs on failure, so the screen handles error and empty results itself.
    activity.onMessageListLoaded(page);
  }
}
