package com.brimelix.app.model;

import org.json.JSONObject;

public class BankCardConfig {

	/** The notice shown before changing a card (HTML); empty when the section or key is missing. */
	public String changeCardNotice;
	final AppConfig config;

	public BankCardConfig(AppConfig appConfig, JSONObject jsonObject) {
		this.config = appConfig;
		jsonObject = jsonObject == null ? new JSONObject() : jsonObject;
		this.changeCardNotice = jsonObject.optString("ChangeCardNotice");
	}
}
