package com.brimelix.app.event;

import android.app.Activity;
import android.content.Intent;

import com.brimelix.app.activity.me.BrimelixXieyiActivity;

/**
 * Opens a top-up's payment: the payment web page (result under request code 48, extra
 * "YeePay_RechargeSuccess") or the Baofoo payment SDK (request code 100, extras "PAY_RESULT" and
 * "PAY_MESSAGE"), as ChongzhiActivity.onActivityResult reads them.
 */
public class PayNavigator {
	public static final int REQUEST_PAY_WEB = 48;
	public static final int REQUEST_BAOFOO = 100;

	/**
	 * The pay page: postUrl posted with postParams (form-encoded) in the in-app web view.
	 */
	public static void startPayWebView(Activity activity, String postUrl, String postParams) {
		Intent intent = new Intent(activity, BrimelixXieyiActivity.class);
		intent.putExtra("isPayMode", true);
		intent.putExtra("url", postUrl);
		intent.putExtra("postParama", postParams.getBytes());
		activity.startActivityForResult(intent, REQUEST_PAY_WEB);
	}

	/**
	 * The Baofoo SDK's pay screen for the trade number the server issued.
	 */
	public static void startBaofooPay(Activity activity, String tradeNo) {
		Intent intent = new Intent();
		intent.setClassName(activity, "com.baofoo.sdk.vip.BaofooPayActivity");
		intent.putExtra("PAY_TOKEN", tradeNo);
		intent.putExtra("PAY_BUSINESS", true);
		activity.startActivityForResult(intent, REQUEST_BAOFOO);
	}
}
