package com.brimelix.app.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A red-packet rain's result for the user (joined, amount, exp) and for the round (state 1 running,
 * 2 over; totals, the richest player). The ranking of the last result read is kept in rankList.
 */
public class GameResultInfo implements Serializable {
	public static List<RankRecord> rankList;

	public int id;
	public String title;
	public String headUrl;
	public double amount;
	public int exp;
	public boolean joined;
	public int state;
	public String amountTitle;
	public double rewardAmount;
	public String description;
	public double totalAmount;
	public int count;
	public String richName;

	public GameResultInfo(JSONObject json) {
		id = json.optInt("Id");
		title = json.optString("Title");
		headUrl = json.optString("HeadUrl");
		amount = json.optDouble("Amount", 0);
		exp = json.optInt("Exp");
		joined = json.optBoolean("Joined");
		state = json.optInt("State");
		amountTitle = json.optString("AmountTitle");
		rewardAmount = json.optDouble("RewardAmount", 0);
		description = json.optString("Description");
		totalAmount = json.optDouble("TotalAmount", 0);
		count = json.optInt("Count");
		richName = json.optString("RichName");
		JSONArray ranks = json.optJSONArray("RankList");
		List<RankRecord> records = new ArrayList<RankRecord>();
		for (int i = 0; ranks != null && i < ranks.length(); i++)
			records.add(new RankRecord(ranks.optJSONObject(i)));
		rankList = records;
	}
}
