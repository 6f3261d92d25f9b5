package com.brimelix.app.api;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;

/**
 * Server addresses. The base URL, the API suffix and the status URL come from res/values/config_api.xml;
 * setBaseUrl (the Host the status service returns) recomputes every address derived from the base URL.
 */
public class ApiConfig {
	public static String baseUrl;
	//接口路径，拼在baseUrl后面，如 ":18082/api"
	public static String suffix = BrimelixApplication.getInstance().getString(R.string.api_suffix);
	//头像等文件的端口
	private static String avatarSuffix = BrimelixApplication.getInstance().getString(R.string.api_avatar_suffix);
	//服务器状态查询地址
	public static String serviceHostUrl = BrimelixApplication.getInstance().getString(R.string.api_status_url);
	public static String apiUrl;
	public static String avatarUrl;
	public static String imgaveUrl;
	//注册协议页面
	public static String agreementUrl;

	static {
		setBaseUrl(BrimelixApplication.getInstance().getString(R.string.api_base_url));
	}

	public static void setBaseUrl(String url) {
		baseUrl = url;
		apiUrl = baseUrl + suffix + "/";
		avatarUrl = baseUrl + avatarSuffix + "/";
		imgaveUrl = avatarUrl;
		agreementUrl = avatarUrl + "agreement.html";
	}
}
