/*
 * Intercepts navigation in HtmlWebActivity's WebView. URLs with the brimelix scheme are page
 * commands chosen by path: open the share dialog from a JSON content parameter, start or stop
 * microphone level reporting, show or hide the title bar's side items, set the title, toggle the
 * loading dialog, copy text, or otherwise open the URI externally. http, https and null URIs load
 * in the WebView, and any other scheme goes to the system.
 */
package com.brimelix.app.activity.main;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.AudioLevelMonitor;
import com.brimelix.app.util.Utils;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.view.TopBarVisibility;

import org.json.JSONException;
import org.json.JSONObject;

class HtmlWebViewClient extends WebViewClient {
    final HtmlWebActivity activity;

    HtmlWebViewClient(HtmlWebActivity htmlWebActivity) {
        this.activity = htmlWebActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (uri != null && "brimelix".equalsIgnoreCase(uri.getScheme())) {
            if ("/share".equalsIgnoreCase(uri.getPath())) {
                // A share command while the activity is not resumed returns false, so the WebView
                // tries to load the command URL itself.
                if (!this.activity.isActivityResumed()) {
                    return false;
                }
                JSONObject data;
                String param = uri.getQueryParameter("content");
                String type = uri.getQueryParameter("activityType");
                // activityType is stored even when content is empty and no dialog appears.
                this.activity.activityType = type;
                JSONObject properties = new JSONObject();
                // Without a content parameter, the share dialog is not shown.
                if (!Utils.isEmpty(param)) {
                    try {
                        properties = new JSONObject(param);
                    } catch (JSONException e) {
                        // Invalid JSON is logged and the empty object is kept, so optString sets
                        // every share field to an empty string.
                        e.printStackTrace();
                        this.activity.logError(e, "HtmlWebActivity.shouldOverrideUrlLoading");
                    }
                    data = properties;
                    this.activity.activityName = data.optString("title");
                    AnalyticsHelper.onEventWithLabel(this.activity.currentActivity, "activity_share_click", "" + this.activity.activityName);
                    this.activity.shareId = data.optString("content");
                    this.activity.shareUrl = data.optString("thumb");
                    this.activity.shareTitle = data.optString("url");
                    try {
                        // Gravity 81 is bottom combined with center-horizontal, so the dialog
                        // opens at the bottom center of the window.
                        this.activity.shareDialog.showAtLocation(this.activity.getWindow().getDecorView(), 81, 0, 0);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Utils.logException(e2, "from-HtmlWebActivity_menuWindow.showAtLocation");
                    }
                }
            } else if ("/start-microphone".equalsIgnoreCase(uri.getPath())) {
                // Each reported level reaches the page through HtmlMicrophoneCallback and
                // HtmlSoundRunnable.
                AudioLevelMonitor.start(new HtmlMicrophoneCallback(this));
            } else if ("/close-microphone".equalsIgnoreCase(uri.getPath())) {
                AudioLevelMonitor.stop();
            } else if ("/canShare".equalsIgnoreCase(uri.getPath())) {
                // When the title bar is absent, the share toggles do nothing.
                if (this.activity.titleBar != null) {
                    this.activity.titleBar.setSideVisibility(TopBarVisibility.ShowAll);
                }
            } else if ("/closeShare".equalsIgnoreCase(uri.getPath())) {
                if (this.activity.titleBar != null) {
                    this.activity.titleBar.setSideVisibility(TopBarVisibility.ShowLeft);
                }
            } else if ("/setBarTitle".equalsIgnoreCase(uri.getPath())) {
                String title = uri.getQueryParameter("title");
                // An empty or missing title falls back to a fixed default.
                if (Utils.isEmpty(title)) {
                    this.activity.titleBar.setTitle("\u661f\u76c8");
                } else {
                    this.activity.titleBar.setTitle(title);
                }
            } else if ("/showLoading".equalsIgnoreCase(uri.getPath())) {
                this.activity.loadingDialog.showDelayed();
            } else if ("/stopLoading".equalsIgnoreCase(uri.getPath())) {
                this.activity.loadingDialog.hide();
            } else if ("/copyText".equalsIgnoreCase(uri.getPath())) {
                String text = uri.getQueryParameter("text");
                if (!Utils.isEmpty(text)) {
                    // API levels above 10 use android.content.ClipboardManager; older ones use the
                    // android.text version under the same service name.
                    if (Build.VERSION.SDK_INT > 10) {
                        ((ClipboardManager) this.activity.getSystemService("clipboard")).setText(text);
                    } else {
                        ((android.text.ClipboardManager) this.activity.getSystemService("clipboard")).setText(text);
                    }
                }
            } else {
                // Other brimelix paths open as VIEW intents only when some activity resolves them,
                // and a user who is not logged in is sent to LoginActivity instead.
                Intent i = new Intent("android.intent.action.VIEW", uri);
                if (i.resolveActivity(this.activity.getPackageManager()) != null) {
                    Intent j;
                    if (BrimelixApplication.isLoggedInWithUserId()) {
                        j = i;
                    } else {
                        j = new Intent(this.activity.currentActivity, LoginActivity.class);
                    }
                    this.activity.startActivity(j);
                }
            }
            // Returning true keeps the WebView from loading any brimelix URL handled above.
            return true;
        } else if (uri == null || "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            // Each http or https URL is saved as defaultTitle before the WebView loads it.
            this.activity.defaultTitle = url;
            return false;
        } else {
            Intent intent2 = new Intent("android.intent.action.VIEW", uri);
            intent2.addCategory("android.intent.category.DEFAULT");
            // 268435456 is the new-task flag, so the external app starts in its own task.
            intent2.setFlags(268435456);
            if (intent2.resolveActivity(this.activity.getPackageManager()) != null) {
                this.activity.startActivity(intent2);
            } else {
                // Duration 0 is the short toast length.
                Toast.makeText(this.activity.currentActivity, "找不到应用程序来打开此链接", 0).show();
            }
            return true;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On a load error, the page content is replaced by the root view of shareMenu's hierarchy.
        view.stopLoading();
        view.removeAllViews();
        view.addView(this.activity.shareMenu.getRootView());
    }
}
