/*
 * Asks the loaded page to start sharing with a friend by calling its shareFriend() script, when
 * the WebView exists.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class ShareFriendListener implements View.OnClickListener {

    final HtmlWebActivity activity;

    ShareFriendListener(HtmlWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null){
            activity.webView.loadUrl("javascript:shareFriend()");
        }
    }
}
