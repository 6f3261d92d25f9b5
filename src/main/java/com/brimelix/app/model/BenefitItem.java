package com.brimelix.app.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The privilege of one level (grade). Status 0 locked, 1 newly unlocked, 2 unlocked, 3 the top
 * level's; hasRedDot marks a gift of it still to take.
 */
public class BenefitItem {
	public int grade;
	public String name;
	public String description;
	public int status;
	public boolean hasRedDot;
	public boolean canReceive;

	public BenefitItem(JSONObject json) {
		grade = json.optInt("Grade");
		name = json.optString("Name");
		description = json.optString("Description");
		status = json.optInt("Status");
		hasRedDot = json.optBoolean("HasRedDot");
		canReceive = json.optBoolean("CanReceive");
	}

	static ArrayList<BenefitItem> list(JSONArray array) {
		ArrayList<BenefitItem> items = new ArrayList<BenefitItem>();
		for (int i = 0; array != null && i < array.length(); i++) {
			items.add(new BenefitItem(array.optJSONObject(i)));
		}
		return items;
	}
}
