/*
 * Share button handler on the reward panel. It logs an analytics event that matches the red
 * packet's share type, closes the panel and shows the share popup at the bottom center of the root
 * view. It then registers the fragment's two receivers for the action_sina_back and
 * action_weixin_back local broadcasts.
 */
package com.brimelix.app.activity.detail;

import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.model.RedPacketType;

class ShareDialogClickListener implements View.OnClickListener {

    final HomeFragment activity;

    ShareDialogClickListener(HomeFragment homeFragment) {
        activity = homeFragment;
    }

    @Override
    public void onClick(View v) {
        if (activity.activity != null) {
            // Only HB_CASH and HB_PURSE_EXPERIENCE log events; any other share type still opens
            // the popup, without an event.
            if (activity.redPacketInfo.shareType == RedPacketType.HB_CASH) {
                AnalyticsHelper.onEvent(activity.activity, "activity_redpacket2_share");
            }
            if (activity.redPacketInfo.shareType == RedPacketType.HB_PURSE_EXPERIENCE) {
                AnalyticsHelper.onEvent(activity.activity, "activity_redpacket1_share");
            }
        }
        activity.shareRewardLayout.setVisibility(View.GONE);
        activity.shareDialog.showAtLocation(activity.rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        LocalBroadcastHelper.registerReceiver(activity.shareReceiver, new IntentFilter("action_sina_back"));
        LocalBroadcastHelper.registerReceiver(activity.notifyReceiver, new IntentFilter("action_weixin_back"));
    }
}
