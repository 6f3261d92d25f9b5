/*
 * Passes the BankCardInfoRequest reply to ChangeOpenAccountBankActivity.onCardInfoResult. The cast
 * in onResponse means this handler works only with that request class and throws
 * ClassCastException on any other.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.BankCardInfoRequest;

class ChangeOpenAccountBankSaveCallback extends ResponseHandler {

	final ChangeOpenAccountBankActivity activity;

	ChangeOpenAccountBankSaveCallback(ChangeOpenAccountBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpRequest httpRequest) {
		onSaveResponse((BankCardInfoRequest) httpRequest);
	}
	
	public void onSaveResponse(BankCardInfoRequest response) {
		activity.onCardInfoResult(response);
	}

}
