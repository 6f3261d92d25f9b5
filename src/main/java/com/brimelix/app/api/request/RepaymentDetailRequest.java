/*
 * Fetches one repayment order with a GET through CreditCardRequest; read wraps Data in a
 * CreditCardInfo.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.CreditCardInfo;

import org.json.JSONObject;

/**
 * One credit card repayment order (Id) with its steps.
 */
public class RepaymentDetailRequest extends CreditCardRequest {

	public RepaymentDetailRequest(WeakActivityHandler activity, ResponseHandler handler) {
		super(activity, handler, "GetRepaymentDetail", HttpMethod.GET);
	}

	@Override
	Object read(JSONObject json, Object data) {
		// Any Data that is not a JSON object, including a missing one, yields null rather than an
		// empty CreditCardInfo.
		return data instanceof JSONObject ? new CreditCardInfo((JSONObject) data) : null;
	}
}
