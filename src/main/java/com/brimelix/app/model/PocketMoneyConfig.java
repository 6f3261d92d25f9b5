/*
 * Reads the pocket money limits and rates from its config section, with a fixed default for each
 * key when the section or key is missing.
 */
package com.brimelix.app.model;

import org.json.JSONObject;

public class PocketMoneyConfig {

	public double minIncomeRate;
	public double maxIncomeRate;
	public int minInvestAmount;
	public double upIncomeRatePeriod;
	public int periodDays;
	public String reserveAmountBankName;
	public double upperLimitAmount;
	public double homeSingleMaxAmount;
	final AppConfig config;
	PocketMoneyConfig(AppConfig appConfig, JSONObject jsonObject) {
		this.config=appConfig; 
		// The bank name is set before the null check and read again below with the same default,
		// so it ends as either the JSON value or that default.
		this.reserveAmountBankName="民生银行";
		jsonObject=jsonObject==null?new JSONObject():jsonObject;
		minIncomeRate = jsonObject.optDouble("MinIncomeRate",8d);
		maxIncomeRate = jsonObject.optDouble("MaxIncomeRate",12.88d);
		// MinInvestAmount alone has no explicit default and reads 0 when absent.
		minInvestAmount = jsonObject.optInt("MinInvestAmount");
		upIncomeRatePeriod = jsonObject.optDouble("UpIncomeRatePeriod",0.5d);
		periodDays = jsonObject.optInt("PeriodDays",7);
		upperLimitAmount = jsonObject.optDouble("UpperLimitAmount",100000d);
		homeSingleMaxAmount = jsonObject.optDouble("HomeSingleMaxAmount",1000d);
		reserveAmountBankName = jsonObject.optString("ReserveAmountBankName","民生银行");
	}
}
