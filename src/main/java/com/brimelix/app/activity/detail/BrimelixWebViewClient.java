/*
 * Navigation and error client for WebFragment's WebView. Links with the acme scheme go to the
 * system as view intents instead of being loaded. Any load error replaces the page with the
 * fragment's error view.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimelix.app.application.BrimelixApplication;

class BrimelixWebViewClient extends WebViewClient{

    final WebFragment fragment;

    BrimelixWebViewClient(WebFragment webFragment) {
        super();
        fragment = webFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean intercepted = false;

        Uri uri = Uri.parse(url);
        // The scheme match ignores case, so ACME links are caught too. The URL still counts as
        // handled when no app resolves it, so the WebView never tries to load it itself.
        if (uri != null && "acme".equalsIgnoreCase(uri.getScheme())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(BrimelixApplication.getInstance().getPackageManager()) != null) {
                fragment.startActivity(intent);
            }
            intercepted = true;
        }

        return intercepted;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {

        view.stopLoading();
        view.removeAllViews();
        // Old children are removed first so the error view is added once; errorView is built in
        // WebFragment.onCreateView.
        view.addView(fragment.errorView.getRootView());
    }
}
