/*
 * Passes the pending bank card request's response straight to the confirm screen's
 * handleConfirmInfo, which reads the result; this listener keeps no state of its own.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.PendingBankCardRequest;

class ConfirmBankCardInfoResultListener extends ResponseHandler<PendingBankCardRequest> {

	final ConfirmBankCardInfoActivity activity;

	ConfirmBankCardInfoResultListener(ConfirmBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(PendingBankCardRequest request) {
		activity.handleConfirmInfo(request);
	}
}
