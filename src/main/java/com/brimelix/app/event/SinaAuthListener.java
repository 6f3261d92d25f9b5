/*
 * Default Weibo callback used when a share is sent without a caller listener: on success it parses
 * the returned bundle into an access token and saves it through WeiboTokenStore, so later shares
 * can reuse it; errors are only logged and cancel does nothing.
 */
package com.brimelix.app.event;

import android.os.Bundle;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.LogUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

final class SinaAuthListener implements WeiboAuthListener {
	@Override
	public void onComplete(Bundle values) {
		// Logs only the bundle's keys, not its values.
		LogUtil.d("ShareLibProxy", "sina onComplete="
				+ (values == null ? null : values.keySet()));
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
		WeiboTokenStore.saveToken(BrimelixApplication.getInstance(), token);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		LogUtil.d("ShareLibProxy", "sina WeiboException=" + e);
	}

	@Override
	public void onCancel() {

	}
}
