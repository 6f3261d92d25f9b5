package com.brimelix.app.activity.main;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView 页面ChromeClient
 */
class HtmlWebChromeClient extends WebChromeClient {

    final HtmlWebActivity activity;

    HtmlWebChromeClient(HtmlWebActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows JavaScript alerts in the activity's shared dialog instead of the WebView default.
     * Returning true keeps the page waiting until the OK listener settles the result.
     */
    @Override
    public boolean onJsAlert(WebView view, String url,
                             String message, final JsResult result) {
        // It is not cancelable, so the dialog closes only through a button that settles the
        // JsResult.
        activity.normalDialog.setCancelable(false);
        activity.normalDialog.setTitleVisible(false);
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // failing.
        activity.normalDialog.setMessage(""+message);
        activity.normalDialog.setCancelButtonVisible(false);
        activity.normalDialog.setOkListener(new JsAlertOkListener(this, result));
        activity.normalDialog.show();
        return true;
    }

    /**
     * Uses the same shared dialog with a cancel button. Each call overwrites the listeners left by
     * the previous dialog.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url,
                               String message, final JsResult result) {
        activity.normalDialog.setCancelable(false);
        activity.normalDialog.setTitleVisible(false);
        activity.normalDialog.setMessage(""+message);
        activity.normalDialog.setCancelButtonVisible(true);
        activity.normalDialog.setOkListener(new JsConfirmOkListener(this, result));
        activity.normalDialog.setCancelListener(new JsConfirmCancelListener(this, result));
        activity.normalDialog.show();
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
