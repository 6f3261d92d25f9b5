/*
 * Takes the reply to a retrieve-password code request and passes it to the same
 * handleSendCodeResult used for new-number codes, but leaves the loading dialog as it is.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendRetrievePasswordCodeRequest;

class CheckSmsCodeRetrieveResponseHandler extends ResponseHandler
{
	final CheckSmsCodeActivity owner;

	CheckSmsCodeRetrieveResponseHandler(CheckSmsCodeActivity paramCheckSmsCodeActivity)
	{
		owner = paramCheckSmsCodeActivity;
	}

	public void onRetrieveCodeResponse(SendRetrievePasswordCodeRequest paramUserProfileRequest)
	{
		owner.handleSendCodeResult(paramUserProfileRequest);
	}

	@Override
	public void onResponse(HttpRequest paramBaseRequest)
	{
		// A reply of any other request type fails this cast.
		onRetrieveCodeResponse((SendRetrievePasswordCodeRequest)paramBaseRequest);
	}
}
