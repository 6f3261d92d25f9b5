/*
 * Takes the reply to a new-phone-number code request, hides the owner's loading dialog and passes
 * the reply to handleSendCodeResult.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendNewPhoneNumberCodeRequest;

class CheckSmsCodeResponseHandler extends ResponseHandler
{
	final CheckSmsCodeActivity owner;

	CheckSmsCodeResponseHandler(CheckSmsCodeActivity paramCheckSmsCodeActivity)
	{
		owner = paramCheckSmsCodeActivity;
	}

	public void onSmsCodeResponse(SendNewPhoneNumberCodeRequest paramUserProfileRequest)
	{
		owner.loadingDialog.hide();
		owner.handleSendCodeResult(paramUserProfileRequest);
	}

	@Override
	public void onResponse(HttpRequest paramBaseRequest)
	{
		// The cast expects a SendNewPhoneNumberCodeRequest; a reply of any other request type
		// throws ClassCastException here.
		onSmsCodeResponse((SendNewPhoneNumberCodeRequest)paramBaseRequest);
	}
}
