package com.brimelix.app.api;

/**
 * One server endpoint: a controller (parent) and an action path, e.g. "User" + "Login" gives
 * "User/Login" under ApiConfig.baseUrl + ApiConfig.suffix. Built by ApiEndpointBuilder.
 */
public class ApiEndpoint {
	private final ApiEndpoint parent;
	private final String path;
	public final HttpMethod httpMethod;
	//为true时请求参数带签名
	public final boolean needLogin;

	ApiEndpoint(ApiEndpoint parent, String path, HttpMethod httpMethod, boolean needLogin) {
		this.parent = parent;
		this.path = path;
		this.httpMethod = httpMethod;
		this.needLogin = needLogin;
	}

	public String getPath() {
		return path;
	}

	public String getFullPath() {
		return parent == null ? path : parent.getFullPath() + "/" + path;
	}

	/**
	 * The full URL; a path that is already an absolute URL is returned as it is.
	 */
	public String build() {
		String fullPath = getFullPath();
		if (fullPath.startsWith("http://") || fullPath.startsWith("https://"))
			return fullPath;
		return ApiConfig.baseUrl + ApiConfig.suffix + "/" + fullPath;
	}
}
