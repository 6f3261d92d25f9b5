/*
 * Broadcast receiver that, when the fragment's activity and sevenGainsLayout exist, clears
 * needShareRequest and refreshes login state. It then shows either the normal or the activity
 * recharge button, depending on userInfo.settings.rechargeActivity.
 */
package com.brimelix.app.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VisibilityReceiver extends BroadcastReceiver {
    final HomeFragment owner;

    VisibilityReceiver(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both must be non-null for the refresh to run; otherwise only the button swap below runs.
        if (!(this.owner.activity == null || this.owner.sevenGainsLayout == null)) {
            this.owner.needShareRequest = false;
            this.owner.refreshLoginState();
        }
        try {
            // A null userInfo counts as no recharge activity, so the normal button is shown.
            if (this.owner.userInfo == null || !this.owner.userInfo.settings.rechargeActivity
) {
                if (this.owner.rechargeNormalButton != null) {
                    this.owner.rechargeNormalButton.setVisibility(0);
                }
                if (this.owner.rechargeButton != null) {
                    this.owner.rechargeButton.setVisibility(8);
                    return;
                }
                return;
            }
            if (this.owner.rechargeNormalButton != null) {
                this.owner.rechargeNormalButton.setVisibility(8);
            }
            if (this.owner.rechargeButton != null) {
                this.owner.rechargeButton.setVisibility(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
