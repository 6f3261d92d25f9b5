/*
 * Passes the reply of the PostRequest sent for a new card binding to
 * BindBankCardActivity.handleBindResult through the click listener that sent it. The cast in
 * onResponse requires that this handler be attached only to a PostRequest.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.PostRequest;

class BindCardAltBindCallback extends ResponseHandler {

	final BindCardClickListener clickListener;

	BindCardAltBindCallback(BindCardClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onResponse(HttpRequest httpRequest) {
		onBindResponse((PostRequest) httpRequest);
	}
	
	public void onBindResponse(PostRequest response) {
		clickListener.activity.handleBindResult(response);
	}

}
