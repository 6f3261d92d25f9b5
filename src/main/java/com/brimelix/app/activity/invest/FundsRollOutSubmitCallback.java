/*
 * Ends the roll-out request: hides the loading dialog the click listener showed, then hands the
 * response to the activity's handleRollOutResponse; host.host reaches the activity.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.TransferOutRequest;

class FundsRollOutSubmitCallback extends ResponseHandler<TransferOutRequest> {
	final FundsRollOutSubmitClickListener host;

	FundsRollOutSubmitCallback(final FundsRollOutSubmitClickListener host) {
		super();
		this.host = host;
	}

	@Override
	public void onResponse(final TransferOutRequest result) {
		host.host.loadingDialog.hide();
		host.host.handleRollOutResponse(result);
	}
}
