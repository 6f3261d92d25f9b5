/*
 * Listener for results of a Tencent tauth share. Cancel and error are only logged. A completed
 * share whose JSON ret is 0 closes the share dialog and hides the red packets. For
 * purse-experience packets it also marks czhbShown, starts the czhb icon animation unless the
 * per-user opt-out is set, and clears projectId. It then posts a PostRequest2 whose reply
 * ShareQueryCallback sends to onExperienceFlag.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.request.PostRequest2;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.RedPacketType;
import com.brimelix.app.util.LogUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONObject;

class ShareUiListener implements IUiListener {
    final HomeFragment owner;

    ShareUiListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onCancel() {
        LogUtil.debug("Fragment_homepage", "onCancel");
    }

    @Override
    public void onComplete(Object result) {
        HashMap<String, String> params;
        if (result != null) {
            // The result is cast to JSONObject. optInt returns 0 when "ret" is missing, so a
            // response without ret counts as success.
            JSONObject response = (JSONObject) result;
            if (response != null && response.optInt("ret") == 0) {
                this.owner.shareDialog.dismiss();
                this.owner.hideRedPackets();
                if (this.owner.redPacketInfo.shareType == RedPacketType.HB_PURSE_EXPERIENCE) {
                    this.owner.czhbShown = true;
                    // The per-user opt-out key is "isNotShowCZHB" plus the user id, and
                    // getUserInfo() is dereferenced here.
                    if (!PreferenceCache.getBoolean2("cache_name", "isNotShowCZHB" + BrimelixApplication.getUserInfo().getUserId(), false)) {
                        this.owner.czhbPending = true;
                        this.owner.czhbRedPacketIcon.setVisibility(0);
                        this.owner.czhbRedPacketIcon.clearAnimation();
                        this.owner.czhbRedPacketIcon.setAnimation(null);
                        // Dropping queued CZHB_RED_PACKET_ID messages keeps AnimationHandler from
                        // re-targeting rotateAnim during this animation.
                        this.owner.messageHandler.removeMessages(HomeFragment.CZHB_RED_PACKET_ID);
                        this.owner.rotateAnim.setAnimationListener(this.owner.fadeListener);
                        this.owner.czhbRedPacketIcon.startAnimation(this.owner.rotateAnim);
                    }
                    this.owner.redPacketInfo.projectId = -1;
                }
                params = new HashMap();
                params.put("type", "0");
                // projectId -1, set just above for purse-experience packets, is sent as an empty
                // string; e.g. 42 is sent as "42".
                params.put("projectId", this.owner.redPacketInfo.projectId == -1 ? "" : new StringBuilder(String.valueOf(this.owner.redPacketInfo.projectId)).toString());
                new PostRequest2(this.owner.listener, new ShareQueryCallback(this)).sendRequest(params);
            }
        }
        // Runs for every completed result, including null results and non-zero ret.
        LogUtil.debug("Fragment_homepage", "onComplete=" + result);
    }

    @Override
    public void onError(UiError error) {
        LogUtil.debug("Fragment_homepage", "UiError=" + error.errorMessage);
    }
}
