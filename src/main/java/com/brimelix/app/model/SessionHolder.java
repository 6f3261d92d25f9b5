/*
 * Keeps the logged-in user's id, token and name in static fields shared across the process, with
 * only static accessors. Setting a non-empty user name also passes that name to
 * ApiConfig.setBaseUrl.
 */
package com.brimelix.app.model;

import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.util.Utils;

public class SessionHolder
{
	private static SessionHolder instance = new SessionHolder();
	private static int userId;
	private static String token;
	private static String userName;
	
	private SessionHolder() 
	{
	}

	public static int getUserId() {
		return userId;
	}

	public static void setUserId(int userId) {
		SessionHolder.userId = userId;
	}
	
	public static void setToken(String token) {
		SessionHolder.token = token;
	}
	
	public static String getToken() {
		// A token that Utils.isEmpty reports as empty is returned as an empty string.
		return Utils.isEmpty(token) ? "" : token;
	}
	
	public static void setUserName(String name) {
		// Empty names are ignored, so the previous name and the last setBaseUrl call stay in
		// effect. The stored field is what gets passed on.
		if(!Utils.isEmpty(name)) {
			SessionHolder.userName = name;
			
			ApiConfig.setBaseUrl(userName);
		}
	}
}
