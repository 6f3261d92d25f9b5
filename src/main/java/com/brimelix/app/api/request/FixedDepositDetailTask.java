/*
 * Loads the detail of one fixed-term deposit from the pocket money endpoint into detail; request
 * is a plain alias for sendRequest.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.FixedDepositDetail;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定期详情: one of the user's fixed-term deposits (id).
 */
public class FixedDepositDetailTask extends HttpRequest {
	public FixedDepositDetail detail;

	public FixedDepositDetailTask(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
		requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.pocketMoney).setPath("GetRegularDetail").build();
	}

	public void request(HashMap params) {
		sendRequest(params);
	}

	@Override
	public void onResponse(String content, boolean status) {
		// A body that is not JSON is caught and logged, leaving success and detail untouched.
		try {
			if (status) {
				JSONObject jo = new JSONObject(content);
				this.success = jo.optBoolean("Success");
				JSONObject data = jo.optJSONObject("Data");
				// detail is built only when Success is true and Data is an object; otherwise it
				// keeps its earlier value, null on a fresh task.
				if (this.success && data != null) {
					detail = new FixedDepositDetail(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
