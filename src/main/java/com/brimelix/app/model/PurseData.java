package com.brimelix.app.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The regular purse's page (PocketMoney/GetRegularInfo): the user's deposits in their term (total,
 * income so far and expected, yesterday's and tomorrow's income), the deposit nearest its end (days to
 * go of its term, its repay time), the rise on the rate and its reward text, and the terms offered.
 */
public class PurseData {
	public double totalAmount;
	public double totalIncome;
	public double estimateIncome;
	public double yesterdayIncome;
	public double tomorrowIncome;
	public double annualRate;
	public int remainDays;
	public int totalDays;
	public double riseRate;
	public int riseState;
	public String rewardText;
	public Repay latestRepay;
	public ArrayList<Project> projects = new ArrayList<Project>();

	/** The deposit that ends first: when it is paid back. */
	public static class Repay {
		public String repayTime;
	}

	public PurseData(JSONObject json) {
		totalAmount = json.optDouble("TotalAmount", 0);
		totalIncome = json.optDouble("TotalIncome", 0);
		estimateIncome = json.optDouble("EstimateIncome", 0);
		yesterdayIncome = json.optDouble("YesterdayIncome", 0);
		tomorrowIncome = json.optDouble("TomorrowIncome", 0);
		annualRate = json.optDouble("AnnualRate", 0);
		remainDays = json.optInt("RemainDays", -1);
		totalDays = json.optInt("TotalDays", 0);
		riseRate = json.optDouble("RiseRate", 0);
		riseState = json.optInt("RiseState", 0);
		rewardText = json.optString("RewardText");
		JSONObject repay = json.optJSONObject("LatestRepay");
		if (repay != null) {
			latestRepay = new Repay();
			latestRepay.repayTime = repay.optString("RepayTime");
		}
		JSONArray terms = json.optJSONArray("Projects");
		for (int i = 0; terms != null && i < terms.length(); i++) {
			Project project = new Project(terms.optJSONObject(i));
			project.riseRate = terms.optJSONObject(i).optDouble("RiseRate", 0);
			project.award = terms.optJSONObject(i).optString("Award");
			projects.add(project);
		}
	}
}
