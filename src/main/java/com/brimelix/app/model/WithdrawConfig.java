/*
 * Reads withdrawal limits and charges from its config section, with a fixed default for each key
 * when the section or key is absent: minimum 1, fee 2, rate 0.005, threshold 400 and free single
 * recharge 1000.
 */
package com.brimelix.app.model;

import org.json.JSONObject;

public class WithdrawConfig {

	public double minWithdrawAmount;
	public double withdrawFee;
	public double withdrawalRate;
	public int withdrawalThreshold;
	public double freeSingleRechargeAmount;
	final AppConfig config;

	public WithdrawConfig(AppConfig appConfig, JSONObject jsonObject) {
		this.config=appConfig;
		jsonObject = jsonObject==null?new JSONObject():jsonObject;
		minWithdrawAmount = jsonObject.optDouble("MinWithdrawAmount",1d);
		withdrawFee = jsonObject.optDouble("WithdrawFee",2d);
		withdrawalRate= jsonObject.optDouble("WithdrawalRate",0.005d);
		withdrawalThreshold = jsonObject.optInt("WithdrawalThreshold",400);
		freeSingleRechargeAmount = jsonObject.optDouble("FreeSingleRechargeAmount",1000d);
	}
}
