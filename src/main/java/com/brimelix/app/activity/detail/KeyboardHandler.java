package com.brimelix.app.activity.detail;

import android.view.animation.Animation;

/**
 * Listener of the red packet rotation: each finished turn queues the next one on messageHandler,
 * which restarts rotateAnim on the icon that is showing.
 */
class KeyboardHandler implements Animation.AnimationListener {
    final HomeFragment owner;

    KeyboardHandler(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Nothing is queued once the fragment has lost its activity; hideRedPackets removes a
        // queued turn.
        if (this.owner.activity != null) {
            this.owner.messageHandler.sendEmptyMessageDelayed(HomeFragment.CZHB_RED_PACKET_ID, 2000);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
