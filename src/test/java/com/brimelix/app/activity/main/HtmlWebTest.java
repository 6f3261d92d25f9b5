package com.brimelix.app.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brimelix.app.Backend;
import com.brimelix.app.R;
import com.brimelix.app.activity.me.BrimelixServiceActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.me.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** The in-app web page, opened from the service screen's FAQ; its brimelix:// commands, share, microphone. */
@RunWith(RobolectricTestRunner.class)
public class HtmlWebTest {
	@BeforeClass
	public static void backend() throws Exception {
		// Runs once before any test in the class, and every test here talks to this backend.
		Backend.start();
	}

	@Test
	public void faqPageRunsThePageCommands() throws Exception {
		Session.login();
		BrimelixServiceActivity service = Session.open(Session.menu(), R.id.ll_brimelix_service, BrimelixServiceActivity.class);
		HtmlWebActivity web = Session.open(service, R.id.img_FAQ, HtmlWebActivity.class);
		WebView view = web.findViewById(R.id.webview_htmlweb);
		TextView title = web.findViewById(R.id.tv_naving_title);
		// The first load must equal the common-problem URL from the switch config, so the FAQ
		// button takes that config value rather than a fixed address.
		assertEquals(BrimelixApplication.getSwitchConfig().urlConfig.commonProblemUrl, shadowOf(view).getLastLoadedUrl());
		assertEquals("常见问题", title.getText().toString());

		// The client comes from the shadow so commands can be fed in without a real page; a true
		// return from shouldOverrideUrlLoading means the app consumed the URL itself.
		WebViewClient page = shadowOf(view).getWebViewClient();
		// The title is URL-encoded because it is non-ASCII; the next assertion shows the screen
		// decodes the query parameter before setting the title.
		assertTrue(page.shouldOverrideUrlLoading(view, "brimelix:///setBarTitle?title=" + URLEncoder.encode("新手活动", "UTF-8")));
		assertEquals("新手活动", title.getText().toString());
		page.shouldOverrideUrlLoading(view, "brimelix:///canShare");
		assertEquals(View.VISIBLE, web.findViewById(R.id.ll_naving_right).getVisibility());
		page.shouldOverrideUrlLoading(view, "brimelix:///copyText?text=INVITE42");
		assertEquals("INVITE42", ((ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		// a link to a screen resolves to that one screen
		page.shouldOverrideUrlLoading(view, "brimelix:///postFeedback");
		// Resolving the started intent through the package manager checks that it reaches exactly
		// one activity, not merely that some intent was sent.
		java.util.List<android.content.pm.ResolveInfo> screens = web.getPackageManager().queryIntentActivities(shadowOf(web).getNextStartedActivity(), 0);
		assertEquals(1, screens.size());
		assertEquals(com.brimelix.app.activity.me.UserFeedbackActivity.class.getName(), screens.get(0).activityInfo.name);
		// an ordinary link stays in the page; one no app can open says so
		assertTrue(!page.shouldOverrideUrlLoading(view, "http://127.0.0.1/next"));
		page.shouldOverrideUrlLoading(view, "nosuchapp://x");
		assertEquals("找不到应用程序来打开此链接", ShadowToast.getTextOfLatestToast());

		// the page asks to share; QQ (stand-in) completes, the app reports it and tells the page
		String content = "{\"title\":\"邀请有礼\",\"content\":\"来荷包领红包\",\"url\":\"" + web.getString(R.string.app_name) + "\"}";
		// The share command carries its JSON content URL-encoded inside a single query parameter.
		page.shouldOverrideUrlLoading(view, "brimelix:///share?activityType=3&content=" + URLEncoder.encode(content, "UTF-8"));
		assertTrue(web.shareDialog.isShowing());
		web.shareDialog.getContentView().findViewById(R.id.share_img_qq).performClick();
		// Sharing finishes off the main thread, so the test polls until the screen has called
		// shareEnd in the page.
		Backend.waitFor(() -> "javascript:shareEnd()".equals(shadowOf(view).getLastLoadedUrl()));

		// the title bar's share button asks the page
		web.findViewById(R.id.ll_naving_right).performClick();
		// The title bar's share button does not open the dialog itself; it hands the request to
		// the page by loading shareFriend.
		assertEquals("javascript:shareFriend()", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void microphoneLevelReachesThePage() throws Exception {
		HtmlWebActivity web = org.robolectric.Robolectric.buildActivity(HtmlWebActivity.class,
				new Intent().putExtra("url", "http://127.0.0.1/page")).setup().get();
		WebView view = web.findViewById(R.id.webview_htmlweb);
		// Granting the permission before the command lets the screen start recording without a
		// prompt.
		shadowOf(web.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "brimelix:///start-microphone");
		// String.valueOf keeps the poll from failing while no URL has loaded yet; each level
		// reaches the page as a listentSound call with a quoted argument.
		Backend.waitFor(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).startsWith("javascript:listentSound('"));
		// Closing the microphone stops recording so it does not run past the end of the test.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "brimelix:///close-microphone");
	}
}
