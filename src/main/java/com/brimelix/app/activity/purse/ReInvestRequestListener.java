package com.brimelix.app.activity.purse;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RegularReInvestRequest;

/**
 * The re-invest setting's answer: the dialog shows "更改成功", or the error.
 */
class ReInvestRequestListener extends ResponseHandler<RegularReInvestRequest> {

	final FixedDepositEenOpActivity activity;

	ReInvestRequestListener(FixedDepositEenOpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(RegularReInvestRequest request) {
		activity.isLoading = false;
		if (request.success) {
			activity.isReInvest = request.reInvest;
			activity.payPasswordDialog.showResult(true);
		} else {
			activity.payPasswordDialog.hideDialog();
			activity.normalDialog.showError(request.errorInfo);
		}
	}

}
