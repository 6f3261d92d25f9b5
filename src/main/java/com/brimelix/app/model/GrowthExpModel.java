package com.brimelix.app.model;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A growth event's answer: the level and experience before and after it, what it gave (event type
 * 1 an advert, 2 a reward of experience money and growth) and the privileges as they now stand.
 */
public class GrowthExpModel {
	public Stage before;
	public Stage after;
	public int eventType;
	public int rewardExp;
	public int rewardGrowth;
	public Ad ad;
	public ArrayList<BenefitItem> benefits;

	public GrowthExpModel(JSONObject json) {
		before = new Stage(json.optJSONObject("Before"));
		after = new Stage(json.optJSONObject("After"));
		eventType = json.optInt("EventType");
		rewardExp = json.optInt("RewardExp");
		rewardGrowth = json.optInt("RewardGrowth");
		ad = new Ad(json.optJSONObject("Ad"));
		benefits = BenefitItem.list(json.optJSONArray("Benefits"));
	}

	public static class Stage {
		public int level;
		public int xp;
		public int maxXp;

		Stage(JSONObject json) {
			if (json != null) {
				level = json.optInt("Level");
				xp = json.optInt("Xp");
				maxXp = json.optInt("MaxXp");
			}
		}
	}

	public static class Ad {
		public int id;
		public String url;

		Ad(JSONObject json) {
			if (json != null) {
				id = json.optInt("Id");
				url = json.optString("Url");
			}
		}
	}
}
