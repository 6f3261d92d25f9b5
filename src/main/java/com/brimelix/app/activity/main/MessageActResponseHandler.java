/*
 * Passes an activity-list reply straight to onActivityListLoaded without touching the loading
 * dialog; a failed or null reply is not filtered here, the same as in MessageActResponseHandler2.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ActManagerListRequest;

class MessageActResponseHandler extends ResponseHandler
{
	final MessageActivity owner;

	MessageActResponseHandler(MessageActivity paramMessageActivity)
	{
		owner = paramMessageActivity;
	}

	public void onActListResponse(ActManagerListRequest paramActManagerListRequest)
	{
		owner.onActivityListLoaded(paramActManagerListRequest);
	}

	@Override
	public void onResponse(HttpRequest paramBaseRequest)
	{
		onActListResponse((ActManagerListRequest)paramBaseRequest);
	}
}
