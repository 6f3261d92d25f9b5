/*
 * When the popup closes, unregisters the fragment's shareReceiver and notifyReceiver from local
 * broadcasts, so their broadcasts stop reaching the fragment after dismissal.
 */
package com.brimelix.app.activity.detail;

import android.widget.PopupWindow;

import com.brimelix.app.event.LocalBroadcastHelper;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final HomeFragment owner;

    PopupDismissListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onDismiss() {
        LocalBroadcastHelper.unregisterReceiver(this.owner.shareReceiver);
        LocalBroadcastHelper.unregisterReceiver(this.owner.notifyReceiver);
    }
}
