/*
 * Reruns the HTML activity's startup tasks whenever it receives a broadcast.
 */
package com.brimelix.app.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * HTML页面广播接收.
 */
class HtmlWebCloseReceiver extends BroadcastReceiver {

    final HtmlWebActivity activity;

    HtmlWebCloseReceiver(HtmlWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action and extras are not checked, so any broadcast this receiver is
        // registered for triggers the rerun.
        activity.runStartupTasks();
    }
}
