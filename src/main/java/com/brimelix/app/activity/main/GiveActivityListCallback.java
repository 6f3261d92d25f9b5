package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RechargeActivityListRequest;

/**
 * Hands the recharge activity's tiers to GiveProgressHandler as message 12356, which fills the slider.
 */
class GiveActivityListCallback extends ResponseHandler<RechargeActivityListRequest> {
	final GiveCZHBActivity activity;

	GiveActivityListCallback(GiveCZHBActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(RechargeActivityListRequest request) {
		activity.progressHandler.sendMessage(activity.progressHandler.obtainMessage(12356, request));
	}
}
