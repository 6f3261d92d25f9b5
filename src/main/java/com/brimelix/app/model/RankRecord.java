package com.brimelix.app.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One row of a red-packet rain's ranking: who grabbed how much, and when.
 */
public class RankRecord implements Serializable {
	public String headUrl;
	public String nickName;
	public long time;
	public double amount;
	public int exp;

	public RankRecord(JSONObject json) {
		headUrl = json.optString("HeadUrl");
		nickName = json.optString("NickName");
		time = json.optLong("Time");
		amount = json.optDouble("Amount", 0);
		exp = json.optInt("Exp");
	}
}
