/*
 * Receives the "refresh_newdot" local broadcast that MeFragment registers it for, and redraws the
 * fragment's badge counts through refreshDots().
 */
package com.brimelix.app.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DotRefreshReceiver extends BroadcastReceiver {
    final MeFragment fragment;

    DotRefreshReceiver(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refreshDots();
    }
}
