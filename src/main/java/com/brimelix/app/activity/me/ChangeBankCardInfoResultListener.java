/*
 * Passes the pending bank card answer to the confirm card screen, which decides what to show;
 * nothing is read from it here.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.PendingBankCardRequest;

class ChangeBankCardInfoResultListener extends ResponseHandler<PendingBankCardRequest> {

	final ConfirmBankCardInfoActivity activity;

	ChangeBankCardInfoResultListener(ConfirmBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(PendingBankCardRequest request) {
		activity.handleChangeInfo(request);
	}
}
