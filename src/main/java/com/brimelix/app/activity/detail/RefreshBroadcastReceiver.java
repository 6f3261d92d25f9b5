/*
 * Asks the purse fragment to update its notice whenever any broadcast arrives, without reading the
 * intent.
 */
package com.brimelix.app.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshBroadcastReceiver extends BroadcastReceiver {

    final PurseFragment owner;

    RefreshBroadcastReceiver(PurseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.updateNotice();
    }
}
