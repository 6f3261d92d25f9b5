/*
 * Reads an account's asset totals from one JSON object into public double fields, with each
 * missing number defaulting to 0. It also builds nested parts: a PocketMoney that keeps a
 * reference to this summary, an AssetPart for the regular section, and a list of MoneyItem entries
 * from the daily income array. The getters return the stored fields unchanged, except the
 * experience balance, which sums two of them.
 */
package com.brimelix.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssetSummary {
	public double available;
	public double yesterdayIncome;
	public double totalIncome;
	public double totalAsset;
	public double experienceAmount;
	public double withdrawAmount;
	public double freeWithdrawalAmount;
	public double experienceFreezeAmount;
	public double experienceTotal;
	public double totalRechargeAmount;
	public double estimateIncome;
	public double freeze;
	public double pendingInterest;
	public double rechargeAmount;
	public List dailyIncomeList;
	public PocketMoney pocketMoney;
	public double reserveAmount;
	public double reserveTotal;
	public double experienceRate;
	public double frozenAmount;
	public double withdrawable;
	

	/**
	 * Leaves every number at 0 and dailyIncomeList and pocketMoney null; only the two AssetPart
	 * fields start filled, from their initializers.
	 */
	AssetSummary() {
	}

	public double getTotalRechargeAmount() {
		return totalRechargeAmount;
	}

	public AssetSummary(JSONObject jsonObject) {
		jsonObject = jsonObject==null?new JSONObject():jsonObject;
		available = jsonObject.optDouble("Available",0d);
		yesterdayIncome = jsonObject.optDouble("YesterdayIncome",0d);
		totalIncome= jsonObject.optDouble("TotalIncome",0d);
		totalAsset= jsonObject.optDouble("TotalAsset",0d);
		experienceAmount = jsonObject.optDouble("ExperienceAmount",0d);
		withdrawAmount= jsonObject.optDouble("WithdrawAmount",0d);
		freeWithdrawalAmount= jsonObject.optDouble("FreeWithdrawalAmount",0d);
		experienceFreezeAmount = jsonObject.optDouble("ExperienceFreezeAmount",0d);
		// The list is created before the loop, so it is empty rather than null when
		// DailyIncomeList is missing.
		dailyIncomeList = new ArrayList();
		pocketMoney = new PocketMoney(this, jsonObject.optJSONObject("PocketMoney"));
		// Replaces the initializer's empty part with one built from the PocketRegular object,
		// which is passed as null when that key is absent.
		pocketRegular = new AssetPart(jsonObject.optJSONObject("PocketRegular"));
		this.experienceTotal=jsonObject.optDouble("ExperienceTotal", 0d);
		this.totalRechargeAmount=jsonObject.optDouble("TotalRechargeAmount",0d);
		this.estimateIncome=jsonObject.optDouble("EstimateIncome",0d);
		this.freeze=jsonObject.optDouble("Freeze",0d);
		JSONArray jsonIncomeList = jsonObject.optJSONArray("DailyIncomeList");
		if(jsonIncomeList != null ){		
			for (int i = 0; i < jsonIncomeList.length(); i++) {
				JSONObject item = jsonIncomeList.optJSONObject(i);
				// Entries that are not objects are skipped; Income is read without a default, so a
				// missing income becomes NaN rather than 0.
				if(item == null) continue;
				dailyIncomeList.add(new MoneyItem(item.optDouble("Income"), item.optString("Date")));
			}		
		}
	}

	public void setExperienceAmount(double experienceAmount) {
		this.experienceAmount = experienceAmount;
	}

	

	public double getTotalIncome() {
		return totalIncome;
	}	

	public double getTotalAsset() {
		return totalAsset;
	}

	public double getExperienceAmount() {
		return experienceAmount;
	}

	/**
	 * Adds the usable and frozen experience amounts, so 50 and 20 give 70.
	 */
	public double getExperienceBalance() {
		double result = 0.00;
		try {
			result = experienceAmount + experienceFreezeAmount;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public List getDailyIncomeList() {
		return dailyIncomeList;
	}

	public double getAvailable() {
		return available;
	}

	public double getFreeze() {
		return freeze;
	}

	public double getEstimateIncome() {
		return estimateIncome;
	}

	public double getWithdrawAmount() {
		return withdrawAmount;
	}

	/**
	 * Other versions' asset parts beside the purse: the regular purse and the purse's automatic
	 * investing. This version's asset answer has neither, so both stay at zero and not opened.
	 */
	public AssetPart pocketRegular = new AssetPart();
	public AssetPart autoInvest = new AssetPart();
}
