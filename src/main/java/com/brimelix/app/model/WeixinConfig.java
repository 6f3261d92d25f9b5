/*
 * Reads the Weixin section's enabled flag and title, giving false and empty text when the section
 * or key is absent.
 */
package com.brimelix.app.model;

import org.json.JSONObject;

public class WeixinConfig {

	public String title;
	public boolean enabled;
	final AppConfig config;

	public WeixinConfig(AppConfig appConfig, JSONObject jsonObject) {
		this.config = appConfig;
		jsonObject = jsonObject==null?new JSONObject():jsonObject;
		enabled = jsonObject.optBoolean("Enabled");
		title = jsonObject.optString("Title");
	}
}
