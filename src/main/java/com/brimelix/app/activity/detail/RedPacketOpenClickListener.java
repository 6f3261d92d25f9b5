/*
 * Logs the first red-packet analytics event when the fragment still has an activity, then calls
 * showShareReward, so the panel opens even when nothing is logged.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;

class RedPacketOpenClickListener implements View.OnClickListener {

    final HomeFragment activity;

    RedPacketOpenClickListener(HomeFragment homeFragment) {
        activity = homeFragment;
    }

    @Override
    public void onClick(View v) {
        if (activity.activity != null) {
            AnalyticsHelper.onEvent(activity.activity, "activity_redpacket1");
        }

        activity.showShareReward();
    }
}
