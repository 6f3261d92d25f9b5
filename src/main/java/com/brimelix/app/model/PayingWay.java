/*
 * Parses one payment method's password flag, per-payment, daily and monthly limits, id and
 * priorities; null input yields all zeros and false.
 */
package com.brimelix.app.model;

import org.json.JSONObject;

public class PayingWay {

    public boolean payPassword = false;
    public double eachLimit = 0; //单笔支付限额
    public double dailyLimit = 0; //每日支付限额
    public double monthlyLimit = 0; //每月支付限额
    public int payId = 0;
    public int payPriority = 0;
    public int userPriority = 0;
    public String payName = "";
    public String payDesc = "";

    /**
     * payName and payDesc are not read here and stay empty strings.
     */
    public PayingWay(JSONObject obj) {
        if (obj == null) {
            obj = new JSONObject();
        }
        payPassword = obj.optBoolean("PayPassword");
        eachLimit = obj.optDouble("EachLimit", 0);
        dailyLimit = obj.optDouble("DailyLimit", 0);
        monthlyLimit = obj.optDouble("MonthlyLimit", 0);
        payId = obj.optInt("PayId", 0);
        payPriority = obj.optInt("PayPriority", 0);
        userPriority = obj.optInt("UserPriority", 0);
    }
}
