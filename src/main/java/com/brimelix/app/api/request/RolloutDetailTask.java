package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ResponseHandler;

import java.util.HashMap;

/**
 * A deposit's transfer out (the transfer-out detail) under the names the deposit's detail page reads.
 * That page numbers the transfer out as the deposit list does (2 under way, 3 done), where this
 * endpoint's Status says 1 and 2.
 */
public class RolloutDetailTask extends TransferOutDetailRequest {
	public String fixedName;
	public double rolloutAmount;
	public String investSuccessTime;
	public String applySuccessTime;
	public String handleSuccessTime;
	public int rolloutState;

	public RolloutDetailTask(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
	}

	public void request(HashMap params) {
		sendRequest(params);
	}

	@Override
	public void onResponse(String content, boolean status) {
		super.onResponse(content, status);
		fixedName = projectName;
		rolloutAmount = amount;
		investSuccessTime = investTime;
		applySuccessTime = applyTime;
		handleSuccessTime = handleTime;
		rolloutState = this.status + 1;
	}
}
