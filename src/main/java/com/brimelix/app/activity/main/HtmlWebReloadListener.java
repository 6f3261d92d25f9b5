/*
 * Reloads the activity's WebView when the refresh view is clicked.
 */
package com.brimelix.app.activity.main;

import android.view.View;

/**
 * WebView点击刷新
 */
class HtmlWebReloadListener implements View.OnClickListener {

    final HtmlWebActivity activity;

    HtmlWebReloadListener(HtmlWebActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Child views are cleared before the reload so they are not left over the reloaded page.
        activity.webView.removeAllViews();
        activity.webView.reload();
    }
}
