/*
 * Used for an activity-list load shown behind the loading dialog: hides the dialog, then passes
 * the reply to onActivityListLoaded, as MessageActResponseHandler does without the hide.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ActManagerListRequest;

class MessageActLoadingResponseHandler extends ResponseHandler
{
	final MessageActivity owner;

	MessageActLoadingResponseHandler(MessageActivity paramMessageActivity)
	{
		owner = paramMessageActivity;
	}

	public void onActListLoadingResponse(ActManagerListRequest paramActManagerListRequest)
	{
		owner.loadingDialog.hide();
		owner.onActivityListLoaded(paramActManagerListRequest);
	}

	@Override
	public void onResponse(HttpRequest paramBaseRequest)
	{
		// A reply of another request type fails this cast.
		onActListLoadingResponse((ActManagerListRequest)paramBaseRequest);
	}
}
