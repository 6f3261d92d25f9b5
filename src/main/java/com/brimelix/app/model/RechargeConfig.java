/*
 * Reads the recharge rate from its config section, using 0.004 when the section or key is absent.
 */
package com.brimelix.app.model;

import org.json.JSONObject;

public class RechargeConfig {

	public double rechargeRate;
	final AppConfig config;
	RechargeConfig(AppConfig appConfig, JSONObject jsonObject) {
		this.config = appConfig;
		jsonObject=jsonObject==null?new JSONObject():jsonObject;
		rechargeRate = jsonObject.optDouble("RechargeRate",0.004d);
	}

}
