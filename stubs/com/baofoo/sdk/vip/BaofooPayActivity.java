/*
 * Stand-in for the Baofoo payment SDK's pay screen, which no registry serves. The app starts it by
 * class name (event.PayNavigator.startBaofooPay) with the trade number in "PAY_TOKEN" and reads the
 * answer from "PAY_RESULT" ("1" paid) and "PAY_MESSAGE". It answers unpaid ("0") unless test code has
 * set it to paid with setPaid(notifyUrl); a paid answer first sends the payment company's notice of
 * the trade to that notify URL (the one RechargeApply returns), as Baofoo's server would, so the
 * back-end really credits the order.
 */
package com.baofoo.sdk.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class BaofooPayActivity extends Activity {
	private static volatile String paidNotifyUrl;

	/** Pays every trade from now on, noticing the merchant at notifyUrl; null goes back to unpaid. */
	public static void setPaid(String notifyUrl) {
		paidNotifyUrl = notifyUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String tradeNo = getIntent().getStringExtra("PAY_TOKEN");
		final String notifyUrl = paidNotifyUrl;
		if (notifyUrl == null || tradeNo == null) {
			answer("0", "支付未完成");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean paid = notice(notifyUrl, tradeNo);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						answer(paid ? "1" : "0", paid ? "支付成功" : "支付失败");
					}
				});
			}
		}).start();
	}

	private void answer(String result, String message) {
		Intent data = new Intent();
		data.putExtra("PAY_RESULT", result);
		data.putExtra("PAY_MESSAGE", message);
		setResult(RESULT_OK, data);
		finish();
	}

	private static boolean notice(String notifyUrl, String tradeNo) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			OutputStream out = c.getOutputStream();
			out.write(("TradeNo=" + URLEncoder.encode(tradeNo, "UTF-8") + "&Result=1").getBytes("UTF-8"));
			out.close();
			byte[] body = new byte[4096];
			int n = c.getInputStream().read(body);
			c.disconnect();
			return n > 0 && new String(body, 0, n, "UTF-8").contains("\"Success\":true");
		} catch (Exception e) {
			return false;
		}
	}
}
