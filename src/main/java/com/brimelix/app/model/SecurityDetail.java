/*
 * Parses one sensitive-operation record into flat fields plus up to four bank cards. The
 * constructor reads the scalar fields, then builds each card through card(). Which fields matter
 * depends on type. Missing string keys read as empty strings and missing numbers as 0.
 */
package com.brimelix.app.model;

import org.json.JSONObject;

/**
 * 一条敏感操作: 修改密码(type 1, passwordType 1 登录 / 2 支付), 绑定(2)或更换(3)储蓄卡,
 * 更换登录手机(4), 绑定的信用卡(5); 时间、地区及各类型的卡和手机号
 */
public class SecurityDetail {
	public int type;
	public String name;
	public String time;
	public String province;
	public String city;
	public int passwordType;
	public int status;
	public int bindStatus;
	public int phoneStatus;
	public String prePhone;
	public String afterPhone;
	public BankCard bindBank;
	public BankCard changeBank;
	public BankCard preBank;
	public BankCard cardInfo;

	public SecurityDetail(JSONObject json) {
		type = json.optInt("Type");
		name = json.optString("Name");
		time = json.optString("Time");
		province = json.optString("Province");
		city = json.optString("City");
		passwordType = json.optInt("PasswordType");
		status = json.optInt("Status");
		bindStatus = json.optInt("BindStatus");
		phoneStatus = json.optInt("PhoneStatus");
		prePhone = json.optString("PrePhone");
		afterPhone = json.optString("AfterPhone");
		// Each card field stays null when its key is absent or not an object, so callers must
		// check before reading a card.
		bindBank = card(json.optJSONObject("BindBank"));
		changeBank = card(json.optJSONObject("ChangeBank"));
		preBank = card(json.optJSONObject("PreBank"));
		cardInfo = card(json.optJSONObject("CardInfo"));
	}

	/**
	 * Builds a BankCard from the object, then sets cardNo, logoUrl (taken from "IconUrl"),
	 * creditCard, repayDay and bgColor from the same object. Any values BankCard's own constructor
	 * placed in those fields are replaced.
	 */
	private static BankCard card(JSONObject json) {
		if (json == null) {
			return null;
		}
		BankCard card = new BankCard(json);
		card.cardNo = json.optString("CardNo");
		card.logoUrl = json.optString("IconUrl");
		card.creditCard = json.optBoolean("IsCreditCard");
		card.repayDay = json.optInt("RepayDay");
		card.bgColor = json.optString("BgColor");
		return card;
	}
}
