/*
 * Click handler on the red-packet icon that logs the analytics event activity_redpacket2 when the
 * fragment is attached, then calls showShareReward.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;

class RedPacketClickListener implements View.OnClickListener {
    final HomeFragment owner;

    RedPacketClickListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // The null check guards only the analytics call; showShareReward runs even when activity
        // is null.
        if (this.owner.activity != null) {
            AnalyticsHelper.onEvent(this.owner.activity, "activity_redpacket2");
        }
        this.owner.showShareReward();
    }
}
