/*
 * Fetches pay authorization info from the user endpoint: whether only the payment password may be
 * used, plus the order number, amount and signed data for verification.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付验证单: 只能用支付密码(passwordOnly), 或可用指纹验证的订单号、金额和签名数据
 */
public class PrizeRecord extends HttpRequest {

	/**
	 * These defaults keep the password-only path until an answer says otherwise.
	 */
	public boolean passwordOnly = true;
	public String orderNo = "";
	public double amount = 0;
	public String signData = "";

	public PrizeRecord(WeakActivityHandler activityHandler,
			ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.user).setPath("GetPayAuthInfo")
				.build();
	}

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		if (httpSuccess) {
			try {
				JSONObject responseJO = new JSONObject(response);
				this.success = responseJO.optBoolean("Success");
				JSONObject data = responseJO.optJSONObject("Data");
				if (success && data != null) {
					// Read only when Success is true and Data is an object; a missing PasswordOnly
					// keeps it true, and a missing Amount reads as 0.
					passwordOnly = data.optBoolean("PasswordOnly", true);
					orderNo = data.optString("OrderNo");
					amount = data.optDouble("Amount", 0);
					signData = data.optString("SignData");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
