/*
 * Forwards a notification-list reply to onMessageListLoaded with no dialog handling and no success
 * check, the same path as MessageNotifyResponseHandler under another method name.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UserNotifyListRequest;

class MessageNotifyResponseHandler2 extends ResponseHandler
{
	final MessageActivity owner;

	MessageNotifyResponseHandler2(MessageActivity paramMessageActivity)
	{
		owner = paramMessageActivity;
	}

	public void onNotifyListSilentResponse(UserNotifyListRequest paramUserNotifyListRequest)
	{
		owner.onMessageListLoaded(paramUserNotifyListRequest);
	}

	@Override
	public void onResponse(HttpRequest paramBaseRequest)
	{
		onNotifyListSilentResponse((UserNotifyListRequest)paramBaseRequest);
	}
}
