/*
 * Acts only on repeat, setting the start offset to zero, so an offset delays just the first run
 * and later repeats follow without a pause.
 */
package com.brimelix.app.activity.detail;

import android.view.animation.Animation;

class AnimationRepeatListener implements Animation.AnimationListener {
    final PurseFragment parent;

    AnimationRepeatListener(PurseFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        animation.setStartOffset(0);
    }
}
