/*
 * Forwards a notification-list reply to onMessageListLoaded without touching the loading dialog;
 * success is not checked here, the same as in MessageNotifyResponseHandler2.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UserNotifyListRequest;

class MessageNotifyResponseHandler extends ResponseHandler
{
	final MessageActivity owner;

	MessageNotifyResponseHandler(MessageActivity paramMessageActivity)
	{
		owner = paramMessageActivity;
	}

	public void onNotifyListResponse(UserNotifyListRequest paramUserNotifyListRequest)
	{
		owner.onMessageListLoaded(paramUserNotifyListRequest);
	}

	@Override
	public void onResponse(HttpRequest paramBaseRequest)
	{
		onNotifyListResponse((UserNotifyListRequest)paramBaseRequest);
	}
}
