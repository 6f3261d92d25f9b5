/*
 * Holds one static ApiEndpoint per server controller, each made by parent with only a path, so
 * each has no parent of its own, uses POST and has needLogin false. A request sets one as its
 * parent and adds an action path, giving, for example, "Growth/GetBenefit" under ApiConfig's base
 * URL and suffix.
 */
package com.brimelix.app.api;

/**
 * The server's controllers; each request names one as its parent and adds its action path.
 */
public class ApiEndpoints {
	public static final ApiEndpoint user = parent("User");
	public static final ApiEndpoint sms = parent("Sms");
	public static final ApiEndpoint project = parent("Project");
	public static final ApiEndpoint pay = parent("Pay");
	public static final ApiEndpoint auth = parent("Auth");
	public static final ApiEndpoint share = parent("Share");
	public static final ApiEndpoint config = parent("Config");
	public static final ApiEndpoint message = parent("Message");
	public static final ApiEndpoint userAsset = parent("UserAsset");
	public static final ApiEndpoint activity = parent("Activity");
	public static final ApiEndpoint feedback = parent("Feedback");
	public static final ApiEndpoint pocketMoney = parent("PocketMoney");
	public static final ApiEndpoint agreement = parent("Agreement");
	public static final ApiEndpoint messageV22 = parent("MessageV22");
	public static final ApiEndpoint advertExtend = parent("AdvertExtend");
	public static final ApiEndpoint common = parent("Common");
	public static final ApiEndpoint activeRecharge = parent("ActiveRecharge");
	//借款协议图片下载，getPath()拼在 baseUrl + suffix + "/" 后面
	public static final ApiEndpoint loanAgreementPic = parent("Agreement/LoanAgreementPic");

	private static ApiEndpoint parent(String path) {
		return new ApiEndpointBuilder().setPath(path).build();
	}

	public static final ApiEndpoint redPackage = parent("RedPackage");

	public static final ApiEndpoint creditCard = parent("CreditCard");

	public static final ApiEndpoint growth = parent("Growth");
}
