/*
 * Keeps a user's small asset snapshot, parsed from a JSON object and linked back to its owning
 * UserInfo.
 */
package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public class AssetInfo implements Serializable {
	
	final UserInfo owner;
	AssetInfo(UserInfo owner) {
		this.owner = owner;
		lastTradingDate = "";
	}

	/**
	 * json must be non-null. Missing amounts default to 0, and a missing LastTradingDate becomes
	 * an empty string.
	 */
	public AssetInfo(UserInfo owner, JSONObject json) {
		this.owner = owner;
		lastTradingDate = "";
		available = json.optDouble("Available", 0);
		lastTradingDate = json.optString("LastTradingDate");
		experienceAmount = json.optDouble("ExperienceAmount", 0);
		freeWithdrawalAmount = json.optDouble("FreeWithdrawalAmount", 0);
		experienceFreezeAmount = json.optDouble("ExperienceFreezeAmount", 0);
	}
	
	public String	lastTradingDate;
	public double	available;
	public double	experienceAmount;
	public double	freeWithdrawalAmount;
	public double	experienceFreezeAmount;
}
