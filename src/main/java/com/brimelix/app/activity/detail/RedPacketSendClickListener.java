/*
 * Logs the third red-packet analytics event when the fragment still has an activity, then calls
 * showCzhbDialog, so the dialog opens even when nothing is logged.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;

class RedPacketSendClickListener implements View.OnClickListener{

    final HomeFragment activity;

    RedPacketSendClickListener(HomeFragment homeFragment) {
        activity = homeFragment;
    }

    @Override
    public void onClick(View v) {
        if (activity.activity != null) {
            AnalyticsHelper.onEvent(activity.activity, "activity_redpacket3");
        }
        activity.showCzhbDialog();
    }
}
