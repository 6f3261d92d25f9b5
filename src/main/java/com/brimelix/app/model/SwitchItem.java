/*
 * Holds one feature switch read from JSON: an id, an enabled flag defaulting to false and a title;
 * a null object leaves the title null.
 */
package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public class SwitchItem implements Serializable {
	private int switchId;
	private boolean enabled;
	private String title;

	public SwitchItem(JSONObject jsonObject) {
		if (jsonObject != null ) {

			switchId = jsonObject.optInt("SwitchId");
			enabled = jsonObject.optBoolean("Enabled",false);
			title = jsonObject.optString("Title");

		}
	}

	public int getSwitchId() {
		return switchId;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public String getTitle() {
		return title;
	}
}
