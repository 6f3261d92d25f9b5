/*
 * Asks the pay service's RechargeApply endpoint, which requires login, to start a recharge. It
 * copies the returned order numbers, identity details and payment post URL and parameters from
 * Data into public string fields. The getters read those fields once the response has been
 * handled.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeApplyRequest extends HttpRequest{
	public String notifyUrl;
	public String orderNo;
	public String tradeNo;
	public String realName;
	public String idNumber;
	public String postUrl;
	public String postParams;
	public String prePhoneNumber;
	public String sessionToken;
	/**
	 * All fields are null until a response containing Data arrives. After that, a key missing from
	 * Data becomes an empty string through optString, not null.
	 */
	public String payOrderNo;
	
	public RechargeApplyRequest(WeakActivityHandler handler, ResponseHandler responseHandler) {
		super(handler, responseHandler);
		requestConfig = new ApiEndpointBuilder()
			.setParent(ApiEndpoints.pay)
			.setPath("RechargeApply")
			.setNeedLogin(true)
			.build();
	}
	
	public String getItems() {
		return notifyUrl;
	}
	
	@Override
	public void onResponse(String responseString, boolean ok) {
		if (ok) {
			try {
				JSONObject json = new JSONObject(responseString);
				// Success is read before Data and independently of it, so a reply that reports
				// failure but still carries Data fills the fields too.
				success = json.optBoolean("Success", false);
				
				JSONObject data = json.optJSONObject("Data");
				if (data != null) {
					notifyUrl = data.optString("NotifyUrl");
					orderNo = data.optString("OrderNo");
					// The server keys TradeNO and IDNumber are capitalised differently from
					// OrderNo and the other keys, and they must match the server exactly.
					tradeNo = data.optString("TradeNO");
					realName = data.optString("RealName");
					idNumber = data.optString("IDNumber");
					postUrl = data.optString("PostUrl");
					postParams = data.optString("PostParams");
					prePhoneNumber = data.optString("PrePhoneNumber");
					sessionToken = data.optString("SessionToken");
					payOrderNo = data.optString("PayOrderNo");					
				}				
			} 
			catch (JSONException e) {
				e.printStackTrace();
			}							
		}
	}

	public String getPostParams() {
		return postParams;
	}

	public String getPostUrl() {
		return postUrl;
	}

	public String getTradeNo() {
		return tradeNo;
	}
}
