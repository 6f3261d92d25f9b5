package com.brimelix.app.model;

import org.json.JSONObject;

/**
 * One day's income and its parts: projects, purse, regular purse and activities. isLatest marks
 * the most recent day of a list.
 */
public class DayIncome {
	public String date;
	public double dayIncome;
	public double projectIncome;
	public double pocketIncome;
	public double pocketRegularIncome;
	public double actIncome;
	public boolean isLatest;

	public DayIncome(JSONObject json) {
		json = json == null ? new JSONObject() : json;
		date = json.optString("Date");
		dayIncome = json.optDouble("DayIncome", 0d);
		projectIncome = json.optDouble("ProjectIncome", 0d);
		pocketIncome = json.optDouble("PocketIncome", 0d);
		pocketRegularIncome = json.optDouble("PocketRegularIncome", 0d);
		actIncome = json.optDouble("ActIncome", 0d);
	}
}
