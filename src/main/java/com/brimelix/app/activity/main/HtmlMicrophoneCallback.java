/*
 * Audio level listener started by HtmlWebViewClient. It reposts each level onto the activity's
 * netCallback handler as an HtmlSoundRunnable, so the WebView is touched from that handler's
 * thread.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.util.AudioLevelListener;

class HtmlMicrophoneCallback implements AudioLevelListener {
    final HtmlWebViewClient owner;

    HtmlMicrophoneCallback(HtmlWebViewClient htmlWebViewClient) {
        this.owner = htmlWebViewClient;
    }

    @Override
    public void onLevel(double level) {
        this.owner.activity.netCallback.post(new HtmlSoundRunnable(this, level));
    }
}
