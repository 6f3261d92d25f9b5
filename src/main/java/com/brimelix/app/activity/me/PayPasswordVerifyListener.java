/*
 * Hands the answer of a withdrawal-password check back to BindBankCardInfoActivity. Its
 * handleBindResult decides what the bind screen does next; this listener keeps no state of its
 * own.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckWithdrawalPasswordRequest;

class PayPasswordVerifyListener extends ResponseHandler<CheckWithdrawalPasswordRequest> {

	final BindBankCardInfoActivity activity;

	PayPasswordVerifyListener(BindBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(CheckWithdrawalPasswordRequest request) {
		activity.handleBindResult(request);
	}
}
