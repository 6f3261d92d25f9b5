package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One step of a credit card repayment order: when it happened, its title and description, and its
 * status code (1 reserved, 6 debited, 99 repaid ...).
 */
public class RepaymentState implements Serializable {
	public String date;
	public String title;
	public String description;
	public int status;

	public RepaymentState(JSONObject json) {
		date = json.optString("Date");
		title = json.optString("Title");
		description = json.optString("Description");
		status = json.optInt("Status");
	}
}
