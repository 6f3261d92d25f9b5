/*
 * Broadcast receiver holding a HomeFragment reference; its onReceive takes no action on any intent
 * it gets.
 */
package com.brimelix.app.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoopReceiver extends BroadcastReceiver{

    final HomeFragment activity;

    NoopReceiver(HomeFragment homeFragment) {
        super();
        activity = homeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
