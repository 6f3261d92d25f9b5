package com.brimelix.app.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One month's bill: what was invested (by project, with the balance available now), the
 * experience money received (with the months up to it and its largest records), the month's
 * income by part (null when the month had none) and the income of all months up to it.
 */
public class MonthlyBillData {
	public int year;
	public int month;
	public Invest invest;
	public Experience experience;
	public MonthIncome monthIncome;
	public TotalIncome totalIncome;

	public MonthlyBillData(JSONObject json) {
		year = json.optInt("Year");
		month = json.optInt("Month");
		invest = new Invest(json.optJSONObject("Invest"));
		experience = new Experience(json.optJSONObject("Experience"));
		monthIncome = json.optJSONObject("MonthIncome") == null ? null : new MonthIncome(json.optJSONObject("MonthIncome"));
		totalIncome = new TotalIncome(json.optJSONObject("TotalIncome"));
	}

	private static JSONArray array(JSONObject json, String name) {
		JSONArray array = json.optJSONArray(name);
		return array == null ? new JSONArray() : array;
	}

	/** The month's investments: their sum, each project's part and the balance available. */
	public static class Invest {
		public double amount;
		public double available;
		public List<String> names = new ArrayList<String>();
		public RingData ring = new RingData();

		Invest(JSONObject json) {
			json = json == null ? new JSONObject() : json;
			amount = json.optDouble("Amount", 0d);
			available = json.optDouble("Available", 0d);
			ring.items = new ArrayList<RingItem>();
			JSONArray parts = array(json, "Parts");
			for (int i = 0; i < parts.length(); i++) {
				RingItem item = new RingItem();
				item.value = parts.optJSONObject(i).optDouble("Value", 0d);
				ring.items.add(item);
				ring.total += item.value;
				names.add(parts.optJSONObject(i).optString("Name"));
			}
		}
	}

	/** The experience money received: the month's sum, the five months up to it (newest first) and its largest records. */
	public static class Experience {
		public double amount;
		public List<MonthlyValue> months = new ArrayList<MonthlyValue>();
		public List<String> recordNames = new ArrayList<String>();
		public List<Double> recordAmounts = new ArrayList<Double>();

		Experience(JSONObject json) {
			json = json == null ? new JSONObject() : json;
			amount = json.optDouble("Amount", 0d);
			JSONArray values = array(json, "Months");
			for (int i = 0; i < values.length(); i++) {
				MonthlyValue value = new MonthlyValue();
				value.month = values.optJSONObject(i).optInt("Month");
				value.value = values.optJSONObject(i).optDouble("Value", 0d);
				months.add(value);
			}
			JSONArray records = array(json, "Records");
			for (int i = 0; i < records.length(); i++) {
				recordNames.add(records.optJSONObject(i).optString("Name"));
				recordAmounts.add(records.optJSONObject(i).optDouble("Amount", 0d));
			}
		}
	}

	/** The month's income, its parts (projects, purse, purse experience money) and the share of users it beats. */
	public static class MonthIncome {
		public double income;
		public double project;
		public double pocket;
		public double act;
		public int defeatPercent;

		MonthIncome(JSONObject json) {
			income = json.optDouble("Income", 0d);
			project = json.optDouble("Project", 0d);
			pocket = json.optDouble("Pocket", 0d);
			act = json.optDouble("Act", 0d);
			defeatPercent = json.optInt("DefeatPercent");
		}
	}

	/** The income of all months up to this one. */
	public static class TotalIncome {
		public double amount;

		TotalIncome(JSONObject json) {
			json = json == null ? new JSONObject() : json;
			amount = json.optDouble("Amount", 0d);
		}
	}
}
