package com.brimelix.app.activity.invest;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.TransferOutDetailRequest;

/**
 * The transfer-out details: shown on the screen, or its error in the screen's dialog.
 */
class DetailsRequestCallback extends ResponseHandler<TransferOutDetailRequest> {

	final MyInvestTransferOutDetailsActivity activity;

	DetailsRequestCallback(MyInvestTransferOutDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(TransferOutDetailRequest request) {
		activity.titleBar.hideProgress();
		if (!request.success) {
			activity.normalDialog.showError(request.errorInfo);
		}
		activity.bindDetails(request);
	}

}
