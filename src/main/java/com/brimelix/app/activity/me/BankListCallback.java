package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.BankCardListRequest;

/** The banks a debit card can be of: offered in the bank picker. */
class BankListCallback extends ResponseHandler<BankCardListRequest> {
	final BankCardActivity activity;

	BankListCallback(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BankCardListRequest request) {
		activity.progressHelper.hide();
		if (request.success) {
			activity.cardDialog.showBanks(request.cards);
		} else {
			activity.normalDialog.showError(request.errorInfo);
			activity.normalDialog.reset();
		}
	}
}
