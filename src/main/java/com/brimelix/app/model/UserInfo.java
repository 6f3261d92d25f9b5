/*
 * Holds a user's identity and token plus three linked models: profile extras, a small asset
 * snapshot and account settings. The JSON constructor fills these from sections of a reply object,
 * then copies five profile flags into settings. Field initializers run through the private
 * constructor first, so extInfo, asset and settings start non-null before any constructor body.
 */
package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UserInfo implements Serializable {

	private String	userId;
	private int		userStatus	= 1;
	private String	nickName;
	public AccountSettings settings = new AccountSettings();

	public String getUserId() {
		return userId;
	}

	/**
	 * Replaces the settings object wholesale, so the flags copied from extInfo at construction do
	 * not carry over.
	 */
	public void setSettings(AccountSettings settings) {
		this.settings = settings;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	private String	loginName;
	private String	phoneNumber;
	private String	token;

	@SuppressWarnings("unused")
	private UserInfo() {
	}

	public UserInfo(String phoneNumber, String loginName) {
		this();
		this.phoneNumber = phoneNumber;
		this.loginName = loginName;
	}

	public String getLoginName() {
		return loginName;
	}

	/**
	 * A null object leaves all defaults. A missing UserModel leaves userId, nickName and token
	 * null but still builds extInfo and asset.
	 */
	public UserInfo(JSONObject jsonObject) {
		this();
		if (jsonObject != null) {
			JSONObject jsonData = jsonObject.optJSONObject("UserModel");

			if (jsonData != null) {
				userId = jsonData.optString("UserId");
				nickName = jsonData.optString("NickName");
				phoneNumber = jsonData.optString("PhoneNumber");
				token = jsonData.optString("Token");
			}
			
			JSONObject jsonExt = jsonObject.optJSONObject("UserExtInfoModel");
			if (jsonExt != null) {
				extInfo = new UserExtInfo(this, jsonExt);
			} else {
				extInfo = new UserExtInfo(this);
			}
			
			// Overrides the settings defaults with extInfo's values. Without UserExtInfoModel,
			// this sets authOpen and maliciousUser to false.
			settings.authOpen = extInfo.authOpen;
			settings.novice = extInfo.novice;
			settings.realNameAuth = extInfo.realNameAuth;
			settings.maliciousUser = extInfo.maliciousUser;
			settings.withdrawalPassword = extInfo.withdrawalPassword;
			
			JSONObject jsonAsset = jsonObject.optJSONObject("UserAssetSmallModel");
			if (jsonAsset != null) {
				asset = new AssetInfo(this, jsonAsset);
			} else {
				asset = new AssetInfo(this);
			}
			
			
		}
	}
	
	public void setToken(String token) {
		this.token = token;
	}


	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getToken() {
		return token;
	}
	
	public UserExtInfo extInfo = new UserExtInfo(this);
	public AssetInfo asset = new AssetInfo(this);
	
	/**
	 * Reads through asset, which only the JSON constructor replaces.
	 */
	public double getAvailableBalance() { return asset.available; }
	public double getExperienceBalance() { return asset.experienceAmount; }

	/** The user's growth level (Lv.), as the growth page last gave it. */
	public int level;
	/** The name other versions' screens use for getPhoneNumber. */
	public String getPhone() {
		return getPhoneNumber();
	}

	public String getMaskedPhone() {
		return com.brimelix.app.util.Utils.maskPhone(getPhoneNumber());
	}

	/** The customer service number (the one the app dials). */
	public String serviceTel = "4000000000";

	public void setPhone(String phone) { setPhoneNumber(phone); }

	public String getNickname() { return getNickName(); }
}
