/*
 * Holds one user's account and payment switches parsed from a settings JSON object. Top-level
 * flags are read first, then the nested PayUserConfig values, which overwrite the same top-level
 * fields when that object is present. Payment methods, unjoined pocket activities, withdrawal
 * quotas and restricted features are gathered into the list, config and map fields. Fields are
 * public and mutable, and UserInfo starts from the no-arg instance and copies some profile flags
 * into it.
 */
package com.brimelix.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountSettings implements Serializable {
    
    /**
     * A null json leaves every field at its declared default and unjoinedActivities null. For a
     * non-null json, org.json's optBoolean returns false for a missing key, so authOpen and
     * maliciousUser become false even though they are declared true.
     */
    public AccountSettings(JSONObject json) {
        this();
        if (json != null) {
            birthday = json.optBoolean("IsBirthday");//是否是生日
            changeNickName = json.optBoolean("IsChangeNickName");//是否可以修改昵称
            birthdayActivity = json.optBoolean("IsBirthdayActivity");//是否是生日活动
            authOpen = json.optBoolean("AuthIsOpen");
            changeCard = json.optBoolean("ChangeCard"); //是否可以换卡
            payPassword = json.optBoolean("PayPassword"); //是否开启支付密码
            bankName = json.optString("BankName");
            realNameAuth = json.optBoolean("RealNameAuth"); //是否实名认证
            bindBankCard = json.optBoolean("BindBankCard"); //是否绑定银行卡
            withdrawalPassword = json.optBoolean("WithdrawalPassword"); //是否设置交易密码
            novice = json.optBoolean("IsNovice");//是否是新手
            maliciousUser = json.optBoolean("IsMaliciousUser");
            rechargeActivity = json.optBoolean("RechargeActivity");
            verifyState = json.optInt("VerifyState"); //验证状态
            canYeePay = json.optBoolean("CanYeePay");
            canBaoPay = json.optBoolean("CanBaoPay");

            // Runs after the top-level reads, so ChangeCard, PayPassword, BankName, CanYeePay and
            // CanBaoPay found here replace the top-level values. A key missing here resets its
            // field to false or an empty string.
            JSONObject payUserConfig = json.optJSONObject("PayUserConfig");
            if (payUserConfig != null) {
                bankIconUrl = payUserConfig.optString("BankIconUrl"); //银行图标url地址
                changeCard = payUserConfig.optBoolean("ChangeCard"); //是否可以换卡
                payPassword = payUserConfig.optBoolean("PayPassword"); //是否开启支付密码
                bankName = payUserConfig.optString("BankName");
                canYeePay = payUserConfig.optBoolean("CanYeePay");
                canBaoPay = payUserConfig.optBoolean("CanBaoPay");

                JSONArray payingWayList = payUserConfig.optJSONArray("PayingWayList");
                if (payingWayList != null) {
                    for (int i = 0; i < payingWayList.length(); i++) {
                        JSONObject obj = payingWayList.optJSONObject(i);
                        if (obj != null) {
                            // Only the first element feeds the experience limits. For example,
                            // [{EachLimit:5000},{EachLimit:2000}] gives experienceEachLimit 5000
                            // and two PayingWay entries. If element 0 is not an object, the limits
                            // stay 0.
                            if (i == 0) {
                                experienceEachLimit = obj.optDouble("EachLimit", 0); //单笔支付限额
                                experienceDailyLimit = obj.optDouble("DailyLimit", 0); //每日支付限额
                                experienceMonthlyLimit = obj.optDouble("MonthlyLimit", 0); //每月支付限额
                            }
                            payingWays.add(new PayingWay(obj));
                        }
                    }
                }
            }
            // 用户未参与的零钱包活动
            unjoinedActivities = new ArrayList<UnjoinedActivity>(4);
            // Elements that are not objects are skipped, and missing amounts and rates default to
            // 0.
            JSONArray unjoinedPocketActivities = json.optJSONArray("UnJoinedPocketActivities");
            if (unjoinedPocketActivities != null) {
                for (int i = 0; i < unjoinedPocketActivities.length(); i++) {
                    JSONObject activityObj = unjoinedPocketActivities.optJSONObject(i);
                    if (activityObj != null) {
                        unjoinedActivities.add(new UnjoinedActivity(activityObj.optInt("ActivityType"),
                                activityObj.optDouble("TransferInMoney", 0),
                                activityObj.optDouble("UpRate", 0)));
                    }
                }
            }
            JSONObject withdrawalConfigJsonObject = json.optJSONObject("WithdrawalUserConfig");
            // Built even when the key is missing, because WithdrawalConfig substitutes an empty
            // object, so withdrawalConfig is non-null after any non-null json.
            withdrawalConfig = new WithdrawalConfig(withdrawalConfigJsonObject);
            // Defaults to true when the key is absent, unlike the other flags read here.
            bankCardVerified = json.optBoolean("BankCardVerified", true);
            // 受限的功能及其说明
            JSONObject restricted = json.optJSONObject("RestrictedFeatures");
            if (restricted != null) {
                // Each key becomes a map entry, and optString turns non-string values into their
                // text form.
                for (java.util.Iterator<String> keys = restricted.keys(); keys.hasNext(); ) {
                    String feature = keys.next();
                    restrictedFeatures.put(feature, restricted.optString(feature));
                }
            }
        }
    }

    /**
     * Package-private so other model classes can start from the declared defaults;
     * unjoinedActivities and withdrawalConfig stay null.
     */
    AccountSettings() {
    }

    /**
     * 是否是生日
     */
    public boolean birthday = false;
    /**
     * 是否可以修改昵称
     */
    public boolean changeNickName = false;
    /**
     * 是否是生日活动
     */
    public boolean birthdayActivity = false;

    /**
     * Stays true only until the JSON constructor runs with a non-null object, which reads a
     * missing AuthIsOpen as false.
     */
    public boolean authOpen = true;

    public boolean changeCard = false;
    public boolean payPassword = false;

    /**
     * Copied from the first PayingWayList entry only, and 0 when there is none.
     */
    public double experienceEachLimit = 0; //单笔支付限额
    public double experienceDailyLimit = 0; //每日支付限额
    public double experienceMonthlyLimit = 0; //每月支付限额

    public boolean realNameAuth = false;
    public boolean bindBankCard = false;
    public boolean withdrawalPassword = false;
    public boolean novice = false;
    public boolean maliciousUser = true;
    public boolean rechargeActivity = false;
    public int verifyState = 0;
    public String bankName = "";

    public boolean canYeePay = false;
    public boolean canBaoPay = false;

    /**
     * Filled in PayingWayList order, with one PayingWay for each object element.
     */
    public ArrayList payingWays = new ArrayList<PayingWay>();

    public String bankIconUrl = "";
    /**
     * Null until the JSON constructor runs with non-null json; after that it is a list, possibly
     * empty.
     */
    public ArrayList<UnjoinedActivity> unjoinedActivities;

    public WithdrawalConfig withdrawalConfig;

    /** The settings entry's red dot, and whether this year's birthday gift was taken. */
    public boolean settingBadge, birthdayGiftReceived;

    /** The features restricted for this user (CardConstants), with the message telling why. */
    public java.util.HashMap<String, String> restrictedFeatures = new java.util.HashMap<String, String>();

    /** The bound card passed its review (false while a change's papers are under review). */
    public boolean bankCardVerified = true;
}
