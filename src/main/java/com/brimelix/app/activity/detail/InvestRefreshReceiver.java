/*
 * Reacts to the "refresh_invest_item_broadcast" local broadcast by calling refreshData, which
 * plays the list's header peek animation once the list exists.
 */
package com.brimelix.app.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InvestRefreshReceiver extends BroadcastReceiver {
    final InvestListFragment owner;
    InvestRefreshReceiver(InvestListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.refreshData();
    }
}
