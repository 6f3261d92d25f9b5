/*
 * Response handler that casts each finished request to BankCardInfoRequest and hands it to the
 * activity's fillCardInfo; a request of another type fails the cast.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.BankCardInfoRequest;

class CardInfoCallback extends ResponseHandler {
	CardInfoCallback(BindBankCardActivity activity) {
		this.activity = activity;
	}

	public void handleCardInfo(BankCardInfoRequest request) {
		activity.fillCardInfo(request);
	}

	@Override
	public void onResponse(HttpRequest request) {
		handleCardInfo((BankCardInfoRequest) request);
	}

	final BindBankCardActivity activity;
}
