/*
 * Runnable that hands one audio level to the page by loading a javascript: URL that calls
 * listentSound with the level as a quoted string.
 */
package com.brimelix.app.activity.main;

class HtmlSoundRunnable implements Runnable {
    final double level;
    final HtmlMicrophoneCallback owner;

    HtmlSoundRunnable(HtmlMicrophoneCallback htmlMicrophoneCallback, double d) {
        this.owner = htmlMicrophoneCallback;
        this.level = d;
    }

    @Override
    public void run() {
        this.owner.owner.activity.webView.loadUrl("javascript:listentSound('" + this.level + "')");
    }
}
