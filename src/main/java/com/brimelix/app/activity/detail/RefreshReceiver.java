/*
 * Broadcast receiver that reloads HomeFragment's asset info on any intent it receives, without
 * reading the action or extras.
 */
package com.brimelix.app.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver{

    final HomeFragment activity;

    RefreshReceiver(HomeFragment homeFragment) {
        super();
        activity = homeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadAssetInfo();
    }
}
