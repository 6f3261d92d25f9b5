/*
 * Moves the notify layout by setting its top margin to targetHeight times one minus the animated
 * value, so an animation from 0 to 1 brings the margin from targetHeight down to 0.
 */
package com.brimelix.app.activity.detail;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class TopMarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final PurseFragment owner;
    final int targetHeight;

    TopMarginAnimatorListener(PurseFragment owner, int targetHeight) {
        this.owner = owner;
        this.targetHeight = targetHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animRatio = (float) ((Float) animation.getAnimatedValue());
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) owner.notifyLayout.getLayoutParams();
        // Example: targetHeight 120 at value 0.25 gives a margin of 90.
        params.topMargin = (int) (targetHeight * (1 - animRatio));
        // Setting the params again makes the view apply the changed margin.
        owner.notifyLayout.setLayoutParams(owner.notifyLayout.getLayoutParams());
    }
}
