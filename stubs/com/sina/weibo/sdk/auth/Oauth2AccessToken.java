/*
 * Stand-in for the Sina Weibo SDK's access token.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/**
 * Keeps only access_token; a null bundle leaves getToken null.
 */
public class Oauth2AccessToken {
	private String token;

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		if (values != null) {
			accessToken.token = values.getString("access_token");
		}
		return accessToken;
	}

	public String getToken() {
		return token;
	}
}
