/*
 * Deprecated holder of a user's profile and verification fields, parsed from the UserExtInfoModel
 * JSON and linked to its UserInfo owner.
 */
package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

@Deprecated
public class UserExtInfo implements Serializable {
	final UserInfo owner;
	UserExtInfo(UserInfo owner) {
		this.owner = owner;
		avatar = "";
		realName = "";
		idNumber = "";
		bankCardCode = "";
		maliciousUser = false;
	}

	/**
	 * json must be non-null. Missing keys get different defaults: AuthIsOpen becomes true,
	 * IsMaliciousUser false, VerifyState -1, the other flags false and the strings empty.
	 */
	public UserExtInfo(UserInfo owner, JSONObject json) {
		this.owner = owner;
		avatar = "";
		realName = "";
		idNumber = "";
		bankCardCode = "";
		maliciousUser = false;
		avatar = json.optString("Avatar");  
		realNameAuth = json.optBoolean("RealNameAuth"); //是否实名认证
		authOpen = json.optBoolean("AuthIsOpen", true);
		bindBankCard = json.optBoolean("BindBankCard"); //是否绑定银行卡
		bankCardCode = json.optString("UserBankCardCode"); 
		withdrawalPassword = json.optBoolean("WithdrawalPassword"); //是否设置交易密码
		novice = json.optBoolean("IsNovice");//是否是新手
		realName = json.optString("RealName"); //真实姓名
		idNumber = json.optString("IDNumber"); //身份证号码
		maliciousUser = json.optBoolean("IsMaliciousUser", false);
		verifyState = json.optInt("VerifyState", -1); //验证状态
	}
	
	public boolean	authOpen;
	public String	avatar;
	public boolean	realNameAuth;
	public boolean	bindBankCard;
	public String	bankCardCode;
	public boolean	withdrawalPassword;
	public boolean	novice;
	public String	realName;
	public String	idNumber;
	public boolean	maliciousUser;
	public int		verifyState;

}
