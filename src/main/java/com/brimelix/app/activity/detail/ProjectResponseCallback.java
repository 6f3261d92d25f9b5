/*
 * Handles the project text response for WebFragment. The loading dialog is hidden in either case.
 * The returned text is then rendered as HTML in the WebView, or on failure the page is swapped for
 * the error view.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SecurityTextRequest;

class ProjectResponseCallback extends ResponseHandler<SecurityTextRequest>{

    final WebFragment fragment;

    ProjectResponseCallback(WebFragment webFragment) {
        super();
        fragment = webFragment;
    }

    @Override
    public void onResponse(SecurityTextRequest request) {
        fragment.loadingDialog.hide();
        if (request.success) {
            fragment.webView.loadDataWithBaseURL(null, "" + request.securityText, "text/html", "utf-8", null);
        } else {
            fragment.webView.stopLoading();
            fragment.webView.removeAllViews();
            fragment.webView.addView(fragment.errorView.getRootView());
        }
    }
}
