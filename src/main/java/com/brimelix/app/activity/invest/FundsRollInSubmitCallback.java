/*
 * Completes the transfer-in request: hides the loading dialog first, then passes the response to
 * the activity's handleRollInResponse, reached through the click listener's activity field.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.TransferInRequest;

class FundsRollInSubmitCallback extends ResponseHandler<TransferInRequest> {
	final TransferInClickListener host;

	FundsRollInSubmitCallback(final TransferInClickListener host) {
		super();
		this.host = host;
	}

	@Override
	public void onResponse(final TransferInRequest result) {
		host.activity.loadingDialog.hide();
		host.activity.handleRollInResponse(result);

	}
}
