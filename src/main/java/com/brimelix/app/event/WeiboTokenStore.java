/*
 * Saves only the token string under one key in a private preference file. readToken rebuilds an
 * Oauth2AccessToken from a Bundle holding just that string, so other token fields such as expiry
 * are not kept between saves.
 */
package com.brimelix.app.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in SharedPreferences between shares.
 */
public class WeiboTokenStore {
	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
	private static final String KEY_ACCESS_TOKEN = "access_token";

	public static void saveToken(Context context, Oauth2AccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(KEY_ACCESS_TOKEN, token.getToken());
		// commit writes synchronously and returns only once the value is stored.
		editor.commit();
	}

	/**
	 * A token with no value when none was stored.
	 */
	public static Oauth2AccessToken readToken(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Bundle values = new Bundle();
		// Only this key goes into the Bundle, so the parsed token carries nothing else.
		values.putString(KEY_ACCESS_TOKEN, pref.getString(KEY_ACCESS_TOKEN, ""));
		return Oauth2AccessToken.parseAccessToken(values);
	}
}
