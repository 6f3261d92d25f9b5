/*
 * Forwards an activity-list reply to onActivityListLoaded with no dialog handling, the same path
 * as MessageActResponseHandler; the two differ only in their method names.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ActManagerListRequest;

class MessageActResponseHandler2 extends ResponseHandler
{
	final MessageActivity owner;

	MessageActResponseHandler2(MessageActivity paramMessageActivity)
	{
		owner = paramMessageActivity;
	}

	public void onActListSilentResponse(ActManagerListRequest paramActManagerListRequest)
	{
		owner.onActivityListLoaded(paramActManagerListRequest);
	}

	@Override
	public void onResponse(HttpRequest paramBaseRequest)
	{
		onActListSilentResponse((ActManagerListRequest)paramBaseRequest);
	}
}
