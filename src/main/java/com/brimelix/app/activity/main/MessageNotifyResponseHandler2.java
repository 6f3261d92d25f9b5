package com.brimelix.app.activity.main;

import com.brimelix.app.net.BaseRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UserNotifyListRequest;

class MessageNotifyResponseHandler2 extends ResponseHandler
{
	final MessageActivity owner;

	MessageNotifyResponseHandler2(MessageActivity paramMessageActivity)
	{
		owner = paramMessageActivity;
	}

	/**
	 * Same as MessageNotifyResponseHandler: forwards the reply unchecked and never touches the
	 * loading dialog.
	 */
	public void onNotifyListSilentResponse(UserNotifyListRequest paramUserNotifyListRequest)
	{
		MessageActivity.onMessageListLoaded(owner, paramUserNotifyListRequest);
	}

	@Override
	public void onResponse(BaseRequest paramBaseRequest)
	{
		onNotifyListSilentResponse((UserNotifyListRequest)paramBaseRequest);
	}
}
