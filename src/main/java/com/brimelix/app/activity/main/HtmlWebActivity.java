/*
 * Hosts a web page named by the "url" extra, with a top bar that closes the screen and opens
 * sharing. onCreate sets up the status bar, the WebView clients, download handoff, a JavaScript
 * bridge object, the title bar and a share popup. It then applies the launching intent through
 * onNewIntent and registers a local receiver for broadcasts sent when the user returns from
 * sharing. runStartupTasks reports a successful share to the server. Back navigation steps through
 * the page history first. onDestroy frees the WebView and unregisters the receiver that onCreate
 * registered.
 */
package com.brimelix.app.activity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.api.request.ShareSuccessRequest;
import com.brimelix.app.util.AudioLevelMonitor;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.EmptyDataView;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.SharePopupWindow;

import java.util.HashMap;
import java.util.Map;

public class HtmlWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On API 21 and above the status bar is drawn black with default system UI flags; on 19
		// and 20 only the translucent status flag is cleared.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			View decorView = window.getDecorView();
			decorView.setSystemUiVisibility(0);
			window.setStatusBarColor(Color.BLACK);

		} else if (android.os.Build.VERSION.SDK_INT >= 19) {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		this.setContentView(R.layout.activity_htmlweb_layout);

		webView = (WebView) findViewById(R.id.webview_htmlweb);

		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
		// Downloads are not handled here: the URL is handed to whatever app answers ACTION_VIEW
		// for it.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {

				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;
        // Only 120 and 160 dpi get an explicit default zoom; other densities keep the WebView
        // default.
        if (densityDpi == 120) {
        	webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == 160) {
        	webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }

		// A full-screen view (-1 is MATCH_PARENT) whose retry and touch handling come from this
		// activity's helper listeners.
		this.shareMenu = new EmptyDataView(this);
		this.shareMenu.setErrorType(4);
		this.shareMenu.getRootView().setLayoutParams(
				new ViewGroup.LayoutParams(-1, -1));
		this.shareMenu.setRetryListener(new HtmlWebReloadListener(this));
		this.shareMenu.getRootView().setOnTouchListener(
				new HtmlWebTouchListener(this));
		// 启用javascript
		webView.getSettings().setJavaScriptEnabled(true);
		// 获得H5的JavaScript接口，注入对象; below API 17 every public method of the object,
		// getClass() included, would be open to any page's script, so it is injected from 17 on.
		if (Build.VERSION.SDK_INT >= 17) {
			webView.addJavascriptInterface(new HtmlWebActivityRef(this),
					"hebaoapp"); // 注意"hebaoapp"与JS调用时的
			// "hebaoapp.***"要一致
		}

		webView.setOnLongClickListener(new HtmlWebLongClickListener(this));

		titleBar = new TopBarController(HtmlWebActivity.this);
		titleBar.setTopBarHeight((int) (50 * BrimelixApplication.getDensity()));
		titleBar.setTitleTextColor(getResources().getColor(
				R.color.b2b2b_black));
		titleBar.setRightTextColor(getResources().getColor(
				R.color.b2b2b_black));
		titleBar.setBackClickListener(new HtmlWebBackListener(this));
		titleBar.setRightClickListener(new ShareFriendListener(this));

		titleBar.setTextsAndVisibility("", "", "", TopBarVisibility.ShowLeft);// 设置标题的状态
		titleBar.setBackgroundColor(getResources().getColor(
				R.color.f5f5f5_white));

		titleBar.setBackImageResource(R.drawable.navig_close_black);
		titleBar.setRightImageResource(R.drawable.navig_img_share_black);
		findViewById(R.id.view_gray_line).setVisibility(View.VISIBLE);

		// Repeats the flag clear and the bar height on API 19, after the bar exists.
		if (Build.VERSION.SDK_INT == 19) {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			titleBar.setTopBarHeight((int) (50 * BrimelixApplication.getDensity()));
		}

		// Must come after titleBar and webView are set, because onNewIntent uses both; shareDialog
		// is created afterwards.
		this.onNewIntent(this.getIntent());
		shareDialog = new SharePopupWindow(this, shareClickListener);
		// Both actions reach shareReceiver through the local broadcast helper until onDestroy
		// unregisters it.
		IntentFilter filter=new IntentFilter("action_sina_back");
		filter.addAction("action_weixin_back");
		LocalBroadcastHelper.registerReceiver(shareReceiver, filter);
	}

	@Override
	protected void onDestroy() {

		// Child views are removed and the WebView is destroyed before the activity goes, so the
		// page does not outlive it.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
		LocalBroadcastHelper.unregisterReceiver(shareReceiver);
		super.onDestroy();
	}

	/**
	 * Each new intent resets fromFundsInput and needStartMain2 and falls back to the default title
	 * when none is given. It loads the URL only if one is present, so an empty URL keeps the
	 * current page.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		this.fromFundsInput = intent.getBooleanExtra("fromFundsInput", false);
		this.needStartMain2 = intent.getBooleanExtra("msg_need_start_main",
				false);

		if (Utils.isEmpty(title)) {
			title = "荷包";
		}
		titleBar.setTitle(title);
		if (!Utils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	TopBarController titleBar;
	WebView webView;
	EmptyDataView shareMenu;
	SharePopupWindow shareDialog;

	String shareTitle;
	String shareUrl;
	String activityType;
	String activityName;
	String shareId;

	/**
	 * The request code that onActivityResult matches for file chooser results.
	 */
	private static int fileChooserRequestCode = 0x10;
	/**
	 * The callback waiting for a chosen file; onActivityResult gives it the picked Uri.
	 */
	protected ValueCallback uploadMessage;
	private boolean needStartMain2 = false;
	String defaultTitle = "";
	private WebViewClient webViewClient = new HtmlWebViewClient(this);

	private WebChromeClient chromeClient = new HtmlWebChromeClient(this);

	/**
	 * Reports a share only when activityType is set. It logs the analytics event labelled with
	 * activityName, then sends ShareSuccessRequest with the ActivityType parameter;
	 * ShareEndCallback receives the reply.
	 */
	final void runStartupTasks() {
		if (!Utils.isEmpty(activityType)) {
			AnalyticsHelper.onEventWithLabel(this, "activity_share_succed", ""
					+ activityName);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("ActivityType", "" + activityType);
			ShareSuccessRequest req = new ShareSuccessRequest(netCallback,
					new ShareEndCallback(this));
			req.sendRequest(params);
		}
	}

	@Override
	public void finish() {
		// When needStartMain2 is set and fewer than two activities are running, MenuActivity is
		// started first so the app still has a screen after this one closes.
		if (this.needStartMain2
				&& BrimelixApplication.getRunningActivityCount() < 2) {
			// 直接跳入主界面
			Intent turnMainView = new Intent(currentActivity,
					MenuActivity.class);
			this.startActivity(turnMainView);
		}
		super.finish();
	}

	WeakActivityHandler netCallback = new HtmlWebMessageHandler(this, this);
	boolean fromFundsInput = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Uri is passed on only for the matching request code, an OK result and non-null data;
		// every call still reaches the superclass.
		if (requestCode == fileChooserRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Uri result = data.getData();
					uploadMessage.onReceiveValue(result);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// 查看是否可以返回上一页
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			// With no page left to go back to, a screen opened from fund input returns to
			// MenuActivity, broadcasts "show_invest" locally and finishes; otherwise the normal
			// back behaviour closes it.
			if (fromFundsInput) {
				Intent intent = new Intent(currentActivity, MenuActivity.class);
				startActivity(intent);

				Intent intentToInvest = new Intent("show_invest");
				LocalBroadcastHelper.sendBroadcast(intentToInvest);
				finish();

			} else {

				super.onBackPressed();
			}
		}
	}

	private View.OnClickListener shareClickListener = new HtmlShareClickListener(
			this);
	
	private BroadcastReceiver shareReceiver=new HtmlWebCloseReceiver(this);
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops AudioLevelMonitor whenever the screen is no longer visible.
		AudioLevelMonitor.stop();
	}
}
