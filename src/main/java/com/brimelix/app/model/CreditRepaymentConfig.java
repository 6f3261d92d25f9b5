package com.brimelix.app.model;

import org.json.JSONObject;

/**
 * Limits of a credit card repayment: the least amount and the most.
 */
public class CreditRepaymentConfig {

	public double requiredAmount;
	public double maxAmount;
	final AppConfig config;

	/**
	 * Fallbacks when missing: least 100, most 50000.
	 */
	public CreditRepaymentConfig(AppConfig appConfig, JSONObject jsonObject) {
		this.config = appConfig;
		jsonObject = jsonObject == null ? new JSONObject() : jsonObject;
		requiredAmount = jsonObject.optDouble("RequiredAmount", 100d);
		maxAmount = jsonObject.optDouble("MaxAmount", 50000d);
		maxCardCount = jsonObject.optInt("MaxCardCount", 5);
	}
	/** How many credit cards a user may bind. */
	public int maxCardCount;
}
