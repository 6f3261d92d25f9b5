/*
 * Broadcast receiver that closes the share dialog and hides the red packets on any broadcast. For
 * purse-experience packets it marks czhbShown, starts the czhb icon animation unless the per-user
 * opt-out flag is set, and resets projectId to -1. It then posts a PostRequest2 with type 0, and
 * RefreshQueryCallback passes the reply to onExperienceFlag.
 */
package com.brimelix.app.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brimelix.app.api.request.PostRequest2;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.RedPacketType;

import java.util.HashMap;

class SinaShareBackReceiver extends BroadcastReceiver {
    final HomeFragment owner;

    SinaShareBackReceiver(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        HashMap<String, String> params;
        this.owner.shareDialog.dismiss();
        this.owner.hideRedPackets();
        if (this.owner.redPacketInfo.shareType == RedPacketType.HB_PURSE_EXPERIENCE) {
            this.owner.czhbShown = true;
            // The flag key joins "isNotShowCZHB" with the user id, and getUserInfo() is
            // dereferenced without a check.
            if (!PreferenceCache.getBoolean2("cache_name", "isNotShowCZHB" + BrimelixApplication.getUserInfo().getUserId(), false)) {
                this.owner.czhbPending = true;
                this.owner.czhbRedPacketIcon.setVisibility(0);
                this.owner.czhbRedPacketIcon.clearAnimation();
                this.owner.czhbRedPacketIcon.setAnimation(null);
                // Queued CZHB_RED_PACKET_ID messages are cleared so AnimationHandler cannot
                // restart rotateAnim on another icon mid-animation.
                this.owner.messageHandler.removeMessages(HomeFragment.CZHB_RED_PACKET_ID);
                this.owner.rotateAnim.setAnimationListener(this.owner.fadeListener);
                this.owner.czhbRedPacketIcon.startAnimation(this.owner.rotateAnim);
            }
            // -1 marks no project, which the request below turns into an empty projectId.
            this.owner.redPacketInfo.projectId = -1;
        }
        params = new HashMap();
        params.put("type", "0");
        // E.g. projectId 7 is sent as "7", and -1 is sent as "".
        params.put("projectId", this.owner.redPacketInfo.projectId == -1 ? "" : new StringBuilder(String.valueOf(this.owner.redPacketInfo.projectId)).toString());
        new PostRequest2(this.owner.listener, new RefreshQueryCallback(this)).sendRequest(params);
    }
}
