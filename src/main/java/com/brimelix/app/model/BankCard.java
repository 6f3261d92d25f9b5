package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public class BankCard implements Serializable {
    private String bankCode = "";
    public String bankName = "";
    /**
     * Never read from JSON, so it stays empty.
     */
    private String bankDesc = ""; //银行描述
    private String iconUrl;
    private double eachLimit;//每笔限额
    private double dailyLimit;//每日限额
    private double monthlyLimit;//每月限额

    private BankCard() {

    }

    /**
     * 银行卡信息
     */
    public BankCard(JSONObject obj) {
        // A null obj leaves the names empty but iconUrl null and every limit 0. With JSON, a
        // missing limit reads as NaN, not 0.
        if (obj != null) {
            this.bankName = obj.optString("BankName");
            this.bankCode = obj.optString("BankCode");
            this.iconUrl = obj.optString("IconUrl");
            this.cardNumber = obj.optString("CardNo");
            this.eachLimit = obj.optDouble("EachLimit");
            this.dailyLimit = obj.optDouble("DailyLimit");
            this.monthlyLimit = obj.optDouble("MonthlyLimit");
        }
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public double getEachLimit() {
        return eachLimit;
    }

    public double getDailyLimit() {
        return dailyLimit;
    }

    public double getMonthlyLimit() {
        return monthlyLimit;
    }

    /** A user's own card (the credit card list): its number, branch, type, logo and repayment day. */
    public int creditId;
    public int cardId;
    public String cardNo;
    public String cardNumber;
    public String cardType;
    public String bankBranch;
    public String logoUrl;
    public String repaymentDate;
    public int repaymentDay;
    public int cardState;

    /** A card in the account's security operations: credit card or not, its repayment day and background colours. */
    public boolean creditCard;
    public int repayDay;
    public String bgColor;
    /** A card just bound in a change, not yet the account's card (the hub's details screen is told). */
    public boolean newCard;
}
