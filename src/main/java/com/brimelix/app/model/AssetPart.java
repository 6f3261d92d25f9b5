package com.brimelix.app.model;

/**
 * One part of the assets that other versions' screens show beside the purse (the regular purse,
 * the purse's automatic investing): its amount, its income so far, whether it is offered to the user at all and
 * whether the user has opened it.
 */
public class AssetPart {
	public double amount;
	public boolean enabled;
	public boolean opened;
	public double income;

	public double getAmount() {
		return amount;
	}
	/** The regular purse's own figures: its best rate, the quota and how much of it is used, yesterday's income. */
	public double annualRate, totalQuota, usedQuota, yesterdayIncome;
	/** Its total and regular amounts (raised locally by a transfer in, marked updated), and whether it is locked. */
	public double totalAmount, regularAmount;
	public boolean updated, locked;

	public AssetPart() {
	}

	/** The regular purse's part of the assets (PocketRegular); none without it. */
	public AssetPart(org.json.JSONObject json) {
		json = json == null ? new org.json.JSONObject() : json;
		amount = totalAmount = regularAmount = json.optDouble("Amount", 0);
		income = json.optDouble("Income", 0);
		enabled = json.optBoolean("Enabled");
		opened = json.optBoolean("Opened");
		locked = json.optBoolean("Locked");
		annualRate = json.optDouble("AnnualRate", 0);
		totalQuota = json.optDouble("TotalQuota", 0);
		usedQuota = json.optDouble("UsedQuota", 0);
		yesterdayIncome = json.optDouble("YesterdayIncome", 0);
	}
}
