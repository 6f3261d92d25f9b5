package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;

import org.json.JSONObject;

/**
 * Binds a credit card (BankCode, CardNo, RepaymentDay); the answer is the card as listed.
 */
public class BindCardRequest extends CreditCardRequest {

	public BindCardRequest(WeakActivityHandler activity, ResponseHandler handler) {
		super(activity, handler, "BindCreditCard", HttpMethod.POST);
	}

	@Override
	Object read(JSONObject json, Object data) {
		BrimelixApplication.setBankCards(null);
		return data instanceof JSONObject ? CardListRequest.toCard((JSONObject) data) : null;
	}
}
