/*
 * Passes the reply of a ChangeBankCardRequest to BindBankCardActivity.handleChangeResult through
 * the click listener that sent it. onResponse casts, so attaching this handler to any other
 * request type throws ClassCastException.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ChangeBankCardRequest;

class BindCardBindCallback extends ResponseHandler {

	final BindCardClickListener clickListener;

	BindCardBindCallback(BindCardClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onResponse(HttpRequest httpRequest) {
		onBindResponse((ChangeBankCardRequest) httpRequest);
	}

	public void onBindResponse(ChangeBankCardRequest response) {
		clickListener.activity.handleChangeResult(response);
	}
	
}
