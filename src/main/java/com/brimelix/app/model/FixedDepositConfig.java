package com.brimelix.app.model;

import org.json.JSONObject;

/**
 * The regular purse's switch config (RegularSwitchConfig): the least a transfer in or out takes, the
 * best rate of its terms and the term shown first, the arrival promised for a transfer out, and whether
 * the transfer in's amount bar starts at the least amount rather than the most.
 */
public class FixedDepositConfig {
	public double minAmount;
	public double minTransferAmount;
	public double maxRate;
	public int periodDays;
	public String rolloutArrivalHint;
	public boolean defaultToMinimum;

	public FixedDepositConfig(JSONObject json) {
		json = json == null ? new JSONObject() : json;
		minAmount = json.optDouble("MinAmount", 0);
		minTransferAmount = json.optDouble("MinTransferAmount", 0);
		maxRate = json.optDouble("MaxRate", 0);
		periodDays = json.optInt("PeriodDays", 28);
		rolloutArrivalHint = json.optString("ArrivalHint");
		defaultToMinimum = json.optBoolean("DefaultToMinimum");
	}
}
