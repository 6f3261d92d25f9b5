/*
 * Holds the pocket money part of an asset summary (rate, cash, experience funds, income and days
 * joined), with a link back to its owning summary.
 */
package com.brimelix.app.model;

import org.json.JSONObject;

public class PocketMoney {

    final AssetSummary owner;

    /**
     * 年化
     */
    public double incomeRate;
    /**
     * 可用现金
     */
    public double available;

    /**
     * 可用体验金
     */
    public double experienceAmount;

    /**
     * 累计收益
     */
    public double totalIncome;

    /**
     * 昨日收益
     */
    public double yesterdayIncome;

    /**
     * 已加入天数
     */
    public double investedDays;


    PocketMoney(AssetSummary owner, JSONObject json) {
        this.owner = owner;
        if (json == null) {
            json = new JSONObject();
        }
        // A missing IncomeRate falls back to 8.0 while every other missing value is 0, so even a
        // null object shows a nonzero rate.
        incomeRate = json.optDouble("IncomeRate", 8.0);//年化率
        available = json.optDouble("Available", 0);//零钱包可用现金
        experienceAmount = json.optDouble("ExperienceAmount", 0);//零钱包可用体验金
        totalIncome = json.optDouble("TotalIncome", 0);//零钱包累计收益
        yesterdayIncome = json.optDouble("YesterdayIncome", 0);//零钱包昨日收益
        investedDays = json.optDouble("InvestedDays", 0);//零钱包已加入天数
    }
}
