/*
 * Reads the LawFirmText string from its config section, giving empty text when the section or key
 * is absent.
 */
package com.brimelix.app.model;

import org.json.JSONObject;

public class  LawFirmConfig{

	public String lawFirmText;
	final AppConfig config;
	public LawFirmConfig(AppConfig appConfig, JSONObject jsonObject) {
		this.config = appConfig;
		this.lawFirmText="";
		jsonObject=jsonObject==null?new JSONObject():jsonObject;
		this.lawFirmText=jsonObject.optString("LawFirmText");
	}
}
