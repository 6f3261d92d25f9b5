package com.brimelix.app.activity.me;

/**
 * The answer of RepayTask: the repayment order and the amount repaid.
 */
public class RepayResponse {
	public String id;
	public double successAmount;
}
