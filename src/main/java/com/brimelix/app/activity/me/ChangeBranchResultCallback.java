/*
 * Hands the branch address update answer to the branch editor screen; success or failure is judged
 * there, not in this callback.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpdateOpenBankInfoRequest;

class ChangeBranchResultCallback extends ResponseHandler<UpdateOpenBankInfoRequest> {

	final ChangeBranchBankAddressActivity activity;

	ChangeBranchResultCallback(ChangeBranchBankAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UpdateOpenBankInfoRequest request) {
		activity.handleUpdateResult(request);
	}
}
