/*
 * The constructor copies each field from the answer with zero, false or empty defaults. It then
 * turns the InvestRecords and RiseRateRecords arrays into lists in their given order. A missing
 * array leaves its list empty.
 */
package com.brimelix.app.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A deposit's detail (PocketMoney/GetRegularDetail): its income, principal and dates, what the page
 * offers (operation) and the days until it can be transferred out or ends, its principal rows and its
 * rate rises.
 */
public class FixedDepositDetail {
	public FixedDepositOperation operation;
	public double yesterdayIncome;
	public double earnedIncome;
	public double estimateIncome;
	public double investAmount;
	public String transInTime;
	public String transOutTime;
	public boolean autoReinvest;
	public double riseRate;
	public int riseFlag;
	public int transOutDays;
	public int maturityDays;
	public ArrayList<InvestRecord> investRecords = new ArrayList<InvestRecord>();
	public ArrayList<RiseRateRecord> riseRateRecords = new ArrayList<RiseRateRecord>();

	public FixedDepositDetail(JSONObject json) {
		// Operation values outside 0 to 3 fall back to HIDDEN. For example, 2 gives CANTRANSOUT
		// and 7 gives HIDDEN.
		operation = FixedDepositOperation.of(json.optInt("Operation"));
		yesterdayIncome = json.optDouble("YesterdayIncome", 0);
		earnedIncome = json.optDouble("EarnedIncome", 0);
		estimateIncome = json.optDouble("EstimateIncome", 0);
		investAmount = json.optDouble("InvestAmount", 0);
		transInTime = json.optString("TransInTime");
		transOutTime = json.optString("TransOutTime");
		autoReinvest = json.optBoolean("IsReInvest");
		riseRate = json.optDouble("RiseRate", 0);
		riseFlag = json.optInt("RiseFlag");
		transOutDays = json.optInt("TransOutDays");
		maturityDays = json.optInt("MaturityDays");
		JSONArray rows = json.optJSONArray("InvestRecords");
		// The null check sits in the loop condition, so a missing InvestRecords array skips the
		// loop.
		for (int i = 0; rows != null && i < rows.length(); i++) {
			InvestRecord record = new InvestRecord();
			record.amount = rows.optJSONObject(i).optDouble("Amount", 0);
			record.time = rows.optJSONObject(i).optString("Time");
			record.remark = rows.optJSONObject(i).optString("Remark");
			investRecords.add(record);
		}
		// rows is reused for the second array. The first array has already been fully read.
		rows = json.optJSONArray("RiseRateRecords");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			RiseRateRecord record = new RiseRateRecord();
			// The three columns are copied as the server's strings, with no parsing or formatting.
			record.firstColumn = rows.optJSONObject(i).optString("FirstColumn");
			record.secondColumn = rows.optJSONObject(i).optString("SecondColumn");
			record.thirdColumn = rows.optJSONObject(i).optString("ThirdColumn");
			riseRateRecords.add(record);
		}
	}
}
