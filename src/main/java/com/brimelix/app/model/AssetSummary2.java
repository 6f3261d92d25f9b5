/*
 * Fills the inherited AssetSummary fields from a JSON summary and treats null as an empty object,
 * so every amount becomes 0. It then builds the nested PocketMoney with this summary as its owner.
 */
package com.brimelix.app.model;

import org.json.JSONObject;

public class AssetSummary2 extends AssetSummary {

    public AssetSummary2(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        totalAsset = json.optDouble("TotalAsset", 0);
        available = json.optDouble("Available", 0);
        totalIncome = json.optDouble("TotalIncome", 0);
        freeze = json.optDouble("Freeze", 0);
        // From here on, some inherited fields take keys with other names. pendingInterest holds
        // TotalInvestment, withdrawable holds TotalProjectInvestAmount, frozenAmount holds
        // TotalCashAwardAmount and reserveTotal holds TotalWithdrawal, so read each field by the
        // key assigned to it.
        pendingInterest = json.optDouble("TotalInvestment", 0);
        totalRechargeAmount = json.optDouble("TotalRechargeAmount", 0);
        estimateIncome = json.optDouble("EstimateIncome", 0);
        experienceAmount = json.optDouble("ExperienceAmount", 0);
        withdrawAmount = json.optDouble("WithdrawAmount", 0);
        freeWithdrawalAmount = json.optDouble("FreeWithdrawalAmount", 0);
        experienceFreezeAmount = json.optDouble("ExperienceFreezeAmount", 0);
        experienceTotal = json.optDouble("ExperienceTotal", 0);
        withdrawable = json.optDouble("TotalProjectInvestAmount", 0);
        frozenAmount = json.optDouble("TotalCashAwardAmount", 0);
        rechargeAmount = json.optDouble("TotalRepaymentAmount", 0);
        experienceRate = json.optDouble("TotalExperienceInvestAmount", 0);
        reserveAmount = json.optDouble("TotalExperienceInvestmentEndAmount", 0);
        reserveTotal = json.optDouble("TotalWithdrawal", 0);

        JSONObject pocketObj = json.optJSONObject("PocketMoney");
        pocketMoney = new PocketMoney(this, pocketObj);
    }

    private AssetSummary2() {
    }
}
