/*
 * Turns a link into an Intent. An empty link gives null. Links starting with brimelix become a
 * VIEW intent limited to this app's package, and every other link opens HtmlWebActivity with the
 * link as the url extra.
 */
package com.brimelix.app.util;

import android.content.Intent;
import android.net.Uri;

import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.application.BrimelixApplication;

/**
 * 把链接转成页面Intent：brimelix:// 交给应用内声明的页面，其它链接用内置网页打开
 */
public class IntentRouter {

	public static Intent toIntent(String url) {
		if (Utils.isEmpty(url)) {
			return null;
		}
		Intent intent;
		// The prefix check has no scheme separator, so any string that starts with brimelix goes
		// this way.
		if (url.startsWith("brimelix")) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// setPackage keeps the VIEW intent from resolving to an activity in another app.
			intent.setPackage(BrimelixApplication.getInstance().getPackageName());
		} else {
			intent = new Intent(BrimelixApplication.getInstance(), HtmlWebActivity.class);
			intent.putExtra("url", url);
		}
		return intent;
	}
}
