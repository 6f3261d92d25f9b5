/*
 * Hands the same branch update answer to the card details screen instead;
 * ChangeBranchResultCallback serves the editor screen.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpdateOpenBankInfoRequest;

class ChangeBranchResultListener extends ResponseHandler<UpdateOpenBankInfoRequest> {

	final BindBankCardInfoActivity activity;

	ChangeBranchResultListener(BindBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UpdateOpenBankInfoRequest request) {
		activity.handleChangeResult(request);
	}
}
