package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks a new bank reserve phone (param Id) for the bound card; on success the bank sends an SMS
 * code to that phone. With the code (param Code) as well, the card's reserve phone becomes Id.
 */
public class CheckBankReservePhoneRequest extends HttpRequest {

	public CheckBankReservePhoneRequest(WeakActivityHandler activity, ResponseHandler handler) {
		super(activity, handler);
		this.requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.pay).setPath("CheckBankReservePhone")
				.setNeedLogin(true).build();
	}

	@Override
	public void onResponse(String content, boolean status) {
		try {
			if (status) {
				this.success = new JSONObject(content).optBoolean("Success");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
