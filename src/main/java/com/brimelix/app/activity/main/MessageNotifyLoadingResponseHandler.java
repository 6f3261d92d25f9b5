/*
 * Handles a notification-list reply loaded behind the loading dialog: hides the dialog, then hands
 * the reply to onMessageListLoaded, which the two non-loading handlers call without the hide.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UserNotifyListRequest;

class MessageNotifyLoadingResponseHandler extends ResponseHandler
{
	final MessageActivity owner;

	MessageNotifyLoadingResponseHandler(MessageActivity paramMessageActivity)
	{
		owner = paramMessageActivity;
	}

	public void onNotifyListLoadingResponse(UserNotifyListRequest paramUserNotifyListRequest)
	{
		owner.loadingDialog.hide();
		owner.onMessageListLoaded(paramUserNotifyListRequest);
	}

	@Override
	public void onResponse(HttpRequest paramBaseRequest)
	{
		// A reply of another request type fails this cast.
		onNotifyListLoadingResponse((UserNotifyListRequest)paramBaseRequest);
	}
}
