package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One past credit card repayment or reservation in the record list.
 */
public class ReserveOrder implements Serializable {
	public String id;
	public double amount;
	public String repaymentDate;
	public int status;
	public String statusText;

	public ReserveOrder(JSONObject json) {
		id = json.optString("Id");
		amount = json.optDouble("Amount", 0);
		repaymentDate = json.optString("RepaymentDate");
		status = json.optInt("Status");
		statusText = json.optString("StatusText");
	}
}
