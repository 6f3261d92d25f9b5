package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RedPackageResultRequest;

/**
 * Reads the red-packet rain's result into the screen, or shows why it could not be had.
 */
class ResultRequestCallback extends ResponseHandler<RedPackageResultRequest> {
	final RedPackageGameResultActivity owner;

	ResultRequestCallback(RedPackageGameResultActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(RedPackageResultRequest request) {
		owner.loadingDialog.hide();
		owner.rankFreshHintText.setText("");
		if (request.success && request.result != null) {
			owner.result = request.result;
			owner.bindResult();
		} else {
			owner.normalDialog.showError(request.errorInfo);
			owner.normalDialog.reset();
		}
	}
}
