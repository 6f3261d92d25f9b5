/*
 * Builds the repay call's parameters and turns the answer's Data into a RepayResponse; the POST to
 * Repay goes through CreditCardRequest.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.me.RepayResponse;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.util.DesEncryptor;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Repays a credit card now, from the balance, with the pay password.
 */
public class RepayTask extends CreditCardRequest {

	public RepayTask(WeakActivityHandler activity, ResponseHandler handler) {
		super(activity, handler, "Repay", HttpMethod.POST);
	}

	/** reserveId names the reservation this repayment replaces, if any. */
	public void request(String cardNo, double amount, String payPassword, String reserveId) {
		HashMap<String, String> params = new HashMap<String, String>();
		// ReserveId is left out entirely when null rather than sent empty.
		if (reserveId != null) {
			params.put("ReserveId", reserveId);
		}
		params.put("CardNo", cardNo);
		// The amount goes as Java's double text: 100.5 becomes "100.5" and 100 becomes "100.0".
		params.put("Amount", String.valueOf(amount));
		params.put("Password", DesEncryptor.encrypt(payPassword));
		sendRequest(params);
	}

	@Override
	Object read(JSONObject json, Object data) {
		// When Data is not a JSON object, an empty one stands in, so id comes back "" and
		// successAmount 0 instead of failing.
		JSONObject d = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
		RepayResponse response = new RepayResponse();
		response.id = d.optString("Id");
		response.successAmount = d.optDouble("SuccessAmount", 0);
		return response;
	}
}
