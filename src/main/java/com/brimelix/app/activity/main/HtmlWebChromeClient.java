/*
 * Replaces the WebView's JavaScript alert and confirm popups with the activity's shared
 * normalDialog. Each button listener keeps the JsResult so it can dismiss the dialog and answer
 * the page. The page's script waits until confirm() or cancel() is called on that result.
 */
package com.brimelix.app.activity.main;

import android.view.View;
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

    @Override
    public boolean onJsAlert(WebView view, String url,
                             String message, final JsResult result) {
        // The dialog cannot be cancelled, so the user must press a button and the JsResult always
        // gets an answer.
        activity.normalDialog.setCancelable(false);
        activity.normalDialog.setTitleVisibility(View.GONE);
        // Concatenating with "" turns a null message into the text "null" rather than failing.
        activity.normalDialog.showMessage(""+message, false);
        activity.normalDialog.setForceButtonMode(false);
        // Alerts get a single OK path that confirms; reset() is called last, after every setting
        // is applied.
        activity.normalDialog.setButtonsListener(new JsAlertOkListener(this, result));
        activity.normalDialog.reset();
        // Returning true tells the WebView this client shows the dialog and will answer the
        // JsResult itself.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url,
                               String message, final JsResult result) {
        activity.normalDialog.setCancelable(false);
        activity.normalDialog.setTitleVisibility(View.GONE);
        activity.normalDialog.showMessage(""+message, false);
        // Confirm uses the forced button mode and, unlike alert, also sets a cancel listener, so
        // the page sees either true or false.
        activity.normalDialog.setForceButtonMode(true);
        activity.normalDialog.setButtonsListener(new JsConfirmOkListener(this, result));
        activity.normalDialog.setCancelListener(new JsConfirmCancelListener(this, result));
        activity.normalDialog.reset();
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
