package com.brimelix.app.model;

import org.json.JSONObject;

/** One mission of the growth page: type 1 a task still to do, type 2 a reward ready to take. */
public class MissionItem {
	public int id;
	public int type;
	public String title;
	public String reward;
	public String url;

	public MissionItem(JSONObject json) {
		id = json.optInt("Id");
		type = json.optInt("Type");
		title = json.optString("Title");
		reward = json.optString("Reward");
		url = json.optString("Url");
	}
}
