/*
 * Broadcast receiver that closes the share dialog and hides the red packets. For purse-experience
 * packets it also marks czhbShown, starts the czhb icon animation unless the user opted out, and
 * clears projectId. It then posts a PostRequest2 with type 0 and the projectId, and
 * ReloadQueryCallback hands the reply to onExperienceFlag.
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

class ReloadReceiver extends BroadcastReceiver {
    final HomeFragment owner;

    ReloadReceiver(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        HashMap<String, String> params;
        this.owner.shareDialog.dismiss();
        this.owner.hideRedPackets();
        if (this.owner.redPacketInfo.shareType == RedPacketType.HB_PURSE_EXPERIENCE) {
            this.owner.czhbShown = true;
            // The opt-out flag is stored per user under "isNotShowCZHB" plus the user id.
            // getUserInfo() is dereferenced, so user info must be present.
            if (!PreferenceCache.getBoolean2("cache_name", "isNotShowCZHB" + BrimelixApplication.getUserInfo().getUserId(), false)) {
                this.owner.czhbPending = true;
                this.owner.czhbRedPacketIcon.setVisibility(0);
                this.owner.czhbRedPacketIcon.clearAnimation();
                this.owner.czhbRedPacketIcon.setAnimation(null);
                // Queued CZHB_RED_PACKET_ID messages are removed so AnimationHandler does not
                // restart rotateAnim on another icon while this one runs.
                this.owner.messageHandler.removeMessages(HomeFragment.CZHB_RED_PACKET_ID);
                this.owner.rotateAnim.setAnimationListener(this.owner.fadeListener);
                this.owner.czhbRedPacketIcon.startAnimation(this.owner.rotateAnim);
            }
            // -1 makes the request below send an empty projectId.
            this.owner.redPacketInfo.projectId = -1;
        }
        params = new HashMap();
        params.put("type", "0");
        // E.g. projectId 42 is sent as "42", while -1 is sent as an empty string.
        params.put("projectId", this.owner.redPacketInfo.projectId == -1 ? "" : new StringBuilder(String.valueOf(this.owner.redPacketInfo.projectId)).toString());
        new PostRequest2(this.owner.listener, new ReloadQueryCallback(this)).sendRequest(params);
    }
}
