package com.brimelix.app.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's growth page (Growth/GetUserInfo's Data): level and experience, the missions and the
 * privileges of each level.
 */
public class UserInfoModel {
	public int level;
	public int currentXp;
	public int maxXp;
	public ArrayList<MissionItem> missions = new ArrayList<MissionItem>();
	public ArrayList<BenefitItem> benefits;

	public UserInfoModel(JSONObject json) {
		level = json.optInt("Level");
		currentXp = json.optInt("CurrentXp");
		maxXp = json.optInt("MaxXp");
		JSONArray list = json.optJSONArray("Missions");
		for (int i = 0; list != null && i < list.length(); i++) {
			missions.add(new MissionItem(list.optJSONObject(i)));
		}
		benefits = BenefitItem.list(json.optJSONArray("Benefits"));
	}
}
