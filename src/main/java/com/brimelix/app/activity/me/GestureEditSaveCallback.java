/*
 * Delivers the CheckLoginPasswordRequest reply started by the save listener to
 * GestureEditActivity.onVerifyResult. The cast in onResponse ties this handler to that request
 * type.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckLoginPasswordRequest;

class GestureEditSaveCallback extends ResponseHandler {

	final GestureEditSaveListener listener;

	GestureEditSaveCallback(GestureEditSaveListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(HttpRequest httpRequest) {
		onSaveResponse((CheckLoginPasswordRequest) httpRequest);
	}
	
	public void onSaveResponse(CheckLoginPasswordRequest response) {
		listener.activity.onVerifyResult(response);
	}
	
}
