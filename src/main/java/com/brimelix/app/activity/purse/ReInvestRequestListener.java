package com.brimelix.app.activity.purse;

import android.view.View;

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
			// the check mark goes back to the choice that stays saved
			activity.reInvestImage.setVisibility(activity.isReInvest ? View.VISIBLE : View.GONE);
			activity.backBalanceImage.setVisibility(activity.isReInvest ? View.GONE : View.VISIBLE);
			activity.payPasswordDialog.hideDialog();
			activity.normalDialog.showError(request.errorInfo);
			activity.normalDialog.reset();
		}
	}

}
