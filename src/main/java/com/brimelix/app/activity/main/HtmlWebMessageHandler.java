/*
 * Message handler for the HTML web activity. It is built on WeakActivityHandler with the running
 * activity and also keeps a direct field to it; onMessage takes no action for any message.
 */
package com.brimelix.app.activity.main;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

/**
 * WebView页面WeakActivityHandler.
 */
class HtmlWebMessageHandler extends WeakActivityHandler {

    final HtmlWebActivity activity;

    HtmlWebMessageHandler(HtmlWebActivity activity, Activity actual) {
        super(actual);
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
    }

}
