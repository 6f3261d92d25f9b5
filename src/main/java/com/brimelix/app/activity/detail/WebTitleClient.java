/*
 * Chrome client for WebFragment's WebView that only forwards received page titles to the default
 * handling, so the title bar keeps its own title.
 */
package com.brimelix.app.activity.detail;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebTitleClient extends WebChromeClient{

    final WebFragment fragment;

    WebTitleClient(WebFragment webFragment) {
        super();
        fragment = webFragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
