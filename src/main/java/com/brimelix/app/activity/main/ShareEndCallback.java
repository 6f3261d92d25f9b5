/*
 * Tells the web page that sharing finished, by running its shareEnd() script, once the server
 * reports the share succeeded.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ShareSuccessRequest;

class ShareEndCallback extends ResponseHandler {

    final HtmlWebActivity activity;

    ShareEndCallback(HtmlWebActivity activity) {
        this.activity = activity;
    }

    public void handleShareResult(ShareSuccessRequest shareRequest) {
        // A null request or an unsuccessful response leaves the page unchanged.
        if (shareRequest == null){
            return;
        }
        if (shareRequest.success){
            // The WebView may already be gone, so the script is only run while it exists.
            if (activity.webView != null){
                activity.webView.loadUrl("javascript:shareEnd()");
            }
        }
    }

    @Override
    public void onResponse(HttpRequest request) {
            this.handleShareResult((ShareSuccessRequest) request);
    }
}
