package com.brimelix.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.model.UserInfo;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	private static HtmlWebActivity openSharePage(String content) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlWebActivity.class)
				.putExtra("url", "http://127.0.0.1/activity.html");
		HtmlWebActivity page = Robolectric.buildActivity(HtmlWebActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview_htmlweb);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"brimelix://app/share?activityType=3&content=" + Uri.encode(content));
		return page;
	}

	private static void tap(int channel) {
		PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		sheet.getContentView().findViewById(channel).performClick();
	}

	/** The SDK's answer reaches WXEntryActivity, which tells the page; the page reports the share. */
	private static void answer(Intent result, HtmlWebActivity page) throws Exception {
		ResolveInfo target = page.getPackageManager().resolveActivity(result, 0);
		assertEquals(WXEntryActivity.class.getName(), target.activityInfo.name);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, result).setup().get();
		assertTrue(entry.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void wechatAndWeiboResultsReachTheSharingPage() throws Exception {
		loggedOut();
		String phone = "138" + (10000000 + new Random().nextInt(89999999));
		Backend.newUser(phone, "abc12345");
		Backend.logIn(phone, "abc12345");
		HtmlWebActivity page = openSharePage("{\"title\":\"活动\",\"content\":\"来领红包\",\"url\":\"http://127.0.0.1/a\"}");
		WebView view = (WebView) page.findViewById(R.id.webview_htmlweb);
		ShadowWebView web = shadowOf(view);

		tap(R.id.share_img_wechat);
		answer(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), page);
		Backend.waitFor(() -> "javascript:shareEnd()".equals(web.getLastLoadedUrl()));

		view.loadUrl("about:blank");
		tap(R.id.share_img_sina);
		answer(shadowOf(page).getNextStartedActivity(), page);
		Backend.waitFor(() -> "javascript:shareEnd()".equals(web.getLastLoadedUrl()));
	}

	@Test
	public void failedWechatShareIsNotReported() throws Exception {
		// no link to share: WeChat answers "unsupported" and nothing is broadcast
		HtmlWebActivity page = openSharePage("{\"title\":\"活动\",\"content\":\"来领红包\"}");
		final int[] heard = {0};
		LocalBroadcastHelper.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				heard[0]++;
			}
		}, new IntentFilter("action_weixin_back"));
		tap(R.id.share_img_wechat);
		answer(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), page);
		assertEquals(0, heard[0]);
	}

	/** Starts logged out, as a fresh install (PreferenceCache keeps the first test's application). */
	private static void loggedOut() {
		BrimelixApplication.setUserInfo(new UserInfo(new JSONObject()));
	}
}
