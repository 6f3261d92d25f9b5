/*
 * Reads the activity section of the app config JSON into feature switches and a nested Weixin
 * config; a null object is read as empty, so every flag is then false.
 */
package com.brimelix.app.model;

import org.json.JSONObject;

public class ActivitySwitchConfig {

	public boolean experienceSwitch;
	
	public boolean projectSwitch;

	public WeixinConfig weixinConfig;
	/** The monthly bill's entrance shows on the income page; the nightly settlement is running. */
	public boolean billEntranceOpen;
	public boolean inSettlement;
	final AppConfig config;
	
	public ActivitySwitchConfig(AppConfig appConfig, JSONObject jsonObject) {
		this.config = appConfig;
		jsonObject = jsonObject==null?new JSONObject():jsonObject;
		experienceSwitch = jsonObject.optBoolean("ExperienceSwitch");
		projectSwitch= jsonObject.optBoolean("ProjectSwitch");
		// The nested config receives null when the key is absent and falls back to empty values
		// itself.
		weixinConfig = new WeixinConfig(appConfig, jsonObject.optJSONObject("WeixinConfig")) ;
		billEntranceOpen = jsonObject.optBoolean("BillEntranceOpen");
		inSettlement = jsonObject.optBoolean("InSettlement");
	}
}
