/*
 * Handler owned by the home fragment that, on a CZHB_RED_PACKET_ID message, restarts the shared
 * rotateAnim on whichever red-packet icon matches the current share type. Cash packets animate
 * cashRedPacketIcon. Purse-experience packets animate czhbRedPacketIcon while czhbPending is set,
 * and experienceRedPacketIcon otherwise. Any other type animates czhbRedPacketIcon only when
 * czhbPending is set.
 */
package com.brimelix.app.activity.detail;

import android.os.Handler;
import android.os.Message;

import com.brimelix.app.model.RedPacketType;

class AnimationHandler extends Handler {
    final HomeFragment owner;

    AnimationHandler(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null activity means the fragment is detached, so the message is dropped without
        // reaching super.handleMessage.
        if (this.owner.activity != null) {
            switch (msg.what) {
                case HomeFragment.CZHB_RED_PACKET_ID:
                    // A null rotateAnim skips every icon. redPacketInfo is read without a null
                    // check, so it must be set before this message is posted.
                    if (this.owner.rotateAnim != null) {
                        if (this.owner.redPacketInfo.shareType
 == RedPacketType.HB_CASH) {
                            this.owner.cashRedPacketIcon.clearAnimation();
                            this.owner.cashRedPacketIcon.setAnimation(null);
                            this.owner.cashRedPacketIcon.startAnimation(this.owner.rotateAnim);
                        } else if (this.owner.redPacketInfo.shareType
 == RedPacketType.HB_PURSE_EXPERIENCE) {
                            if (this.owner.czhbPending) {
                                this.owner.czhbRedPacketIcon.clearAnimation();
                                this.owner.czhbRedPacketIcon.setAnimation(null);
                                this.owner.czhbRedPacketIcon.startAnimation(this.owner.rotateAnim);
                            } else {
                                this.owner.experienceRedPacketIcon.clearAnimation();
                                this.owner.experienceRedPacketIcon.setAnimation(null);
                                this.owner.experienceRedPacketIcon.startAnimation(this.owner.rotateAnim);
                            }
                        } else if (this.owner.czhbPending) {
                            this.owner.czhbRedPacketIcon.clearAnimation();
                            this.owner.czhbRedPacketIcon.setAnimation(null);
                            this.owner.czhbRedPacketIcon.startAnimation(this.owner.rotateAnim);
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
