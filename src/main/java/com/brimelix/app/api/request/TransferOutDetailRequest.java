/*
 * Fetches one transfer-out detail and copies its Data fields into the public fields.
 * RolloutDetailTask reads and renames these fields after calling this onResponse.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转出详情: one transfer out of a fixed-term investment (status 1 under way, 2 done).
 */
public class TransferOutDetailRequest extends HttpRequest {
	/**
	 * Strings start empty and numbers at 0, so a screen that reads them before a good answer, or
	 * without one, shows blanks.
	 */
	public String projectName = "";
	public double amount;
	public String investTime = "";
	public String applyTime = "";
	public String handleTime = "";
	public int status;

	public TransferOutDetailRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
		requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.pocketMoney).setPath("GetTransferOutDetail").build();
	}

	@Override
	public void onResponse(String content, boolean status) {
		try {
			if (status) {
				JSONObject jo = new JSONObject(content);
				this.success = jo.optBoolean("Success");
				JSONObject data = jo.optJSONObject("Data");
				// The fields change only when Success is true and Data is present; a missing key
				// gives "" or 0.
				if (this.success && data != null) {
					projectName = data.optString("ProjectName");
					amount = data.optDouble("Amount", 0);
					investTime = data.optString("InvestTime");
					applyTime = data.optString("ApplyTime");
					handleTime = data.optString("HandleTime");
					this.status = data.optInt("Status");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
