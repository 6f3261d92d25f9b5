package com.brimelix.app.model;

import org.json.JSONObject;

public class WithdrawalConfig {
    /**
     * 已用完的免费提现次数
     */
    public int usedFreeSingleCount;
    /**
     * 免费提现总次数
     */
    public int totalFreeSingleCount;
    /**
     * 是否可以免费提现
     */
    public boolean freeSingle;

    private WithdrawalConfig() {
        
    }

    /**
     * A null obj counts as empty, giving both counts 0 and freeSingle false.
     */
    public WithdrawalConfig(JSONObject obj) {
        if (obj == null) {
            obj = new JSONObject();
        }
        usedFreeSingleCount = obj.optInt("UsedFreeSingleCount", 0);
        totalFreeSingleCount = obj.optInt("TotalFreeSingleCount", 0);
        freeSingle = obj.optBoolean("IsFreeSingle", false);
        monthWithdrawCount = obj.optInt("MonthWithdrawCount", 0);
    }

    /** This month's withdrawals so far (other versions' screens name the fee of the next one). */
    public int monthWithdrawCount;

    /** A free withdrawal is left. */
    public boolean hasFreeQuota() {
        return freeSingle && usedFreeSingleCount < totalFreeSingleCount;
    }
}
