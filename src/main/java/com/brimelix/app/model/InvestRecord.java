package com.brimelix.app.model;

/** One amount transferred into a deposit: how much, when, and its note. */
public class InvestRecord {
	public double amount;
	public String time;
	public String remark;
}
