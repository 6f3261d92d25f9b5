/*
 * Builds the whole app configuration from one JSON object by handing each named section to its own
 * config class, passing itself so most parts keep a back reference. A missing section is passed on
 * as null, and the parts that read it treat null as an empty object and keep their defaults.
 * getRedPacketUrlWithToken combines the configured red packet address with the login token from
 * the application.
 */
package com.brimelix.app.model;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;

import org.json.JSONObject;

public class AppConfig {	
	public PocketMoneyConfig pocketMoneyConfig;
	public WithdrawConfig withdrawalConfig;
	public RechargeConfig payConfig;
	public UrlConfig	urlConfig;
	public ActivitySwitchConfig activityConfig;
	public LawFirmConfig  commonConfig; 
	public BankCardConfig bankCardConfig;
	
	public AppConfig(JSONObject jsonObject){
		jsonObject = jsonObject==null?new JSONObject():jsonObject;
		
		pocketMoneyConfig = new PocketMoneyConfig(this,jsonObject.optJSONObject("PocketMoneySwitchConfig"));
		
		payConfig = new RechargeConfig(this,jsonObject.optJSONObject("PaySwitchConfig"));
		
		withdrawalConfig = new WithdrawConfig(this,jsonObject.optJSONObject("WithdrawalSwitchConfig"));
		
		urlConfig = new UrlConfig(this,jsonObject.optJSONObject("UrlSwitchConfig"));
		
		activityConfig = new ActivitySwitchConfig(this,jsonObject.optJSONObject("ActivitySwitchConfig"));
		
		commonConfig = new LawFirmConfig(this,jsonObject.optJSONObject("CommonConfig"));

		bankCardConfig = new BankCardConfig(this,jsonObject.optJSONObject("BankCardSwitchConfig"));
		// Field initializers run before this body even though they are written below it, so
		// transferOutTip is first set to empty text and then overwritten here.
		transferOutTip = jsonObject.optString("TransferOutTip");
		sensitiveOperationEnabled = jsonObject.optBoolean("SensitiveOperationSwitch");
		creditRepaymentConfig = new CreditRepaymentConfig(this, jsonObject.optJSONObject("CreditRepaymentSwitchConfig"));
		// Unlike the other parts, this one is built without a reference to this config.
		fixedDepositConfig = new FixedDepositConfig(jsonObject.optJSONObject("RegularSwitchConfig"));
	}	

	/**
	 * Picks the joiner by whether the address already holds a query: a?x=1 becomes a?x=1&token=T,
	 * while a becomes a?token=T; an empty address returns empty text.
	 */
	public String getRedPacketUrlWithToken(){
		if(Utils.isEmpty(urlConfig.redPacketUrl)){
			return "";
		}else{
			if(urlConfig.redPacketUrl.contains("?")){
				return urlConfig.redPacketUrl+"&token="+BrimelixApplication.getLoginToken();
			}else{
				return urlConfig.redPacketUrl+"?token="+BrimelixApplication.getLoginToken();
			}
		}
	}

	/** The arrival time a transfer out promises (TransferOutTip); empty for the default text. */
	public String transferOutTip = "";

	// The names other versions' screens read: the config itself, and whether the account's security operations are shown.
	public final AppConfig config = this;
	public boolean sensitiveOperationEnabled;
	public CreditRepaymentConfig creditRepaymentConfig;
	public FixedDepositConfig fixedDepositConfig;
}
