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
 * 定期到期后操作: whether a fixed-term deposit (Id) is re-invested at the end of its term
 * (IsReInvest 1) or goes back to the balance; by pay password (ReInvestChanel 0, Password) or by
 * fingerprint (ReInvestChanel 1).
 */
public class RegularReInvestRequest extends HttpRequest {
	public boolean reInvest;

	public RegularReInvestRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
		requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.pocketMoney).setPath("SetRegularReInvest").build();
	}

	public void send(HashMap params) {
		sendRequest(params);
	}

	@Override
	public void onResponse(String content, boolean status) {
		try {
			if (status) {
				JSONObject jo = new JSONObject(content);
				this.success = jo.optBoolean("Success");
				JSONObject data = jo.optJSONObject("Data");
				if (data != null) {
					reInvest = data.optBoolean("IsReInvest");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
