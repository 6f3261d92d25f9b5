/*
 * Fetches with a GET the repayment records of a card from the credit card controller and reads
 * each Data item into a ReserveOrder. The base class keeps the returned list as the result.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.ReserveOrder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The repayments and reservations of one credit card (cardId), newest first.
 */
public class CardRecordRequest extends CreditCardRequest {

	public CardRecordRequest(WeakActivityHandler activity, ResponseHandler handler) {
		super(activity, handler, "GetRepaymentRecord", HttpMethod.GET);
	}

	@Override
	Object read(JSONObject json, Object data) {
		ArrayList<ReserveOrder> orders = new ArrayList<ReserveOrder>();
		// A Data that is missing or not an array yields an empty list instead of failing.
		JSONArray list = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			orders.add(new ReserveOrder(list.optJSONObject(i)));
		}
		return orders;
	}
}
