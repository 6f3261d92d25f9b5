/*
 * Reads the app's web addresses from the URL config section into one string field per page or help
 * topic, keeping a back reference to the owning config. Thirteen fields first get one fixed
 * default address. Each JSON key is then read with that same address as its fallback, so a missing
 * section or key leaves the default in place.
 */
package com.brimelix.app.model;

import org.json.JSONObject;

public class UrlConfig {

	final AppConfig config;
	public String pocketMoneyFaqUrl;
	public String bankCardFaqUrl;
	public String hbWeixinUrl;
	public String hbWeiboUrl;
	public String mediaReportUrl;
	public String webSiteUrl;
	public String withdrawalFaqUrl;
	public String monthlyOperationUrl;
	public String experienceAmountFaqUrl;
    public String sunshineInsuranceUrl;
    public String freeSingleHelpUrl;
    public String redPacketUrl;
    public String companyQualificatedUrl;
    public String aboutUrl;
    public String commonProblemUrl;
	public UrlConfig(AppConfig appConfig, JSONObject jsonObject) {
		// hbWeixinUrl and hbWeiboUrl get no value in this block and are set only by the reads
		// below.
		this.config=appConfig;
		this.bankCardFaqUrl="http://www.company.example/";
		this.freeSingleHelpUrl="http://www.company.example/";
		this.redPacketUrl="http://www.company.example/";
		this.webSiteUrl="http://www.company.example/";
		this.aboutUrl="http://www.company.example/";
		this.sunshineInsuranceUrl="http://www.company.example/";
		this.mediaReportUrl="http://www.company.example/";
		this.commonProblemUrl="http://www.company.example/";
		this.experienceAmountFaqUrl="http://www.company.example/";
		this.withdrawalFaqUrl="http://www.company.example/";
		this.pocketMoneyFaqUrl="http://www.company.example/";
		this.monthlyOperationUrl="http://www.company.example/";
		this.companyQualificatedUrl="http://www.company.example/";
		
		jsonObject=jsonObject==null?new JSONObject():jsonObject;
		
		webSiteUrl = jsonObject.optString("WebSiteUrl","http://www.company.example/");
		companyQualificatedUrl = jsonObject.optString("CompanyQualificatedUrl","http://www.company.example/");
		monthlyOperationUrl = jsonObject.optString("MonthlyOperationUrl","http://www.company.example/");
		aboutUrl = jsonObject.optString("AboutUrl","http://www.company.example/");
		// redPacketUrl feeds AppConfig.getRedPacketUrlWithToken, which appends the login token to
		// it.
		redPacketUrl = jsonObject.optString("RedPacketUrl","http://www.company.example/");
		mediaReportUrl = jsonObject.optString("MediaReportUrl","http://www.company.example/");
		sunshineInsuranceUrl = jsonObject.optString("SunshineInsuranceUrl","http://www.company.example/");
		freeSingleHelpUrl = jsonObject.optString("FreeSingleHelpUrl","http://www.company.example/");
		commonProblemUrl= jsonObject.optString("CommonProblemUrl","http://www.company.example/");
		// The FAQ keys spell FAQ in capitals, as in ExperienceAmountFAQUrl, while the fields spell
		// it Faq; a changed key must match the JSON's exact case.
		experienceAmountFaqUrl = jsonObject.optString("ExperienceAmountFAQUrl","http://www.company.example/");
		withdrawalFaqUrl = jsonObject.optString("WithdrawalFAQUrl","http://www.company.example/");
		pocketMoneyFaqUrl = jsonObject.optString("PocketMoneyFAQUrl","http://www.company.example/");
		hbWeixinUrl = jsonObject.optString("HbWeixinUrl","http://www.company.example/");
		hbWeiboUrl = jsonObject.optString("HbWeiboUrl","http://www.company.example/");
		bankCardFaqUrl = jsonObject.optString("BankCardFAQUrl","http://www.company.example/");	
	}
}
