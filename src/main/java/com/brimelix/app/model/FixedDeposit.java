package com.brimelix.app.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One of the user's fixed-term deposits as the deposit list gives it (PocketMoney/GetRegularList): its
 * name, rate and term, its transfer-out status and amount, and what happens at its end.
 */
public class FixedDeposit implements Serializable {
	public int id;
	/** 0 a deposit of the regular purse (its end can be chosen); 1 one whose principal handling is fixed. */
	public int fixedType;
	public String name;
	public double incomeRate;
	public int lockDays;
	public double riseRate;
	public int riseFlag;
	public FixedDepositStatus status;
	public double rolloutAmount;
	public double yesterdayIncome;
	public boolean autoReinvest;

	public FixedDeposit(JSONObject row) {
		id = row.optInt("Id");
		name = row.optString("ProjectName");
		incomeRate = row.optDouble("IncomeRate", 0);
		lockDays = row.optInt("Period");
		status = FixedDepositStatus.of(row.optInt("Status"));
		rolloutAmount = row.optDouble("InvestAmount", 0) + row.optDouble("EarnedIncome", 0);
		autoReinvest = row.optBoolean("IsReInvest");
	}
}
