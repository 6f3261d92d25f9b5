/*
 * Builds the reserve call's parameters and reads the new reservation's Id from the answer; the
 * POST to Reserve goes through CreditCardRequest.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.me.ReserveResponse;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.util.DesEncryptor;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Reserves a credit card repayment for a later day, with the pay password.
 */
public class ReserveTask extends CreditCardRequest {

	public ReserveTask(WeakActivityHandler activity, ResponseHandler handler) {
		super(activity, handler, "Reserve", HttpMethod.POST);
	}

	public void request(String cardNo, double amount, int betweenDays, String repaymentDate, String payPassword) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("CardNo", cardNo);
		params.put("Amount", String.valueOf(amount));
		// betweenDays and amount go as decimal text, so 3 becomes "3" and 200 becomes "200.0".
		params.put("BetweenDays", String.valueOf(betweenDays));
		// A null repayment date is sent as an empty value, so the key is always present.
		params.put("RepaymentDate", repaymentDate == null ? "" : repaymentDate);
		params.put("Password", DesEncryptor.encrypt(payPassword));
		sendRequest(params);
	}

	@Override
	Object read(JSONObject json, Object data) {
		// A missing or non-object Data gives a ReserveResponse whose id is "".
		JSONObject d = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
		ReserveResponse response = new ReserveResponse();
		response.id = d.optString("Id");
		return response;
	}
}
