/*
 * Copies each animated float onto the alpha of the fragment's rate cover; PurseMessageHandler
 * attaches it to a 1-to-0 animator so the cover fades out.
 */
package com.brimelix.app.activity.detail;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PurseMessageHandler handler;

    AlphaUpdateListener(PurseMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        handler.parent.rateCover.setAlpha((float) animation.getAnimatedValue());
    }
}
