/*
 * On each animation frame, moves the details page's riseIncomeText sideways to the animator's
 * current value. The cast needs the animator to produce Float values, as ValueAnimator.ofFloat
 * does; other values throw ClassCastException.
 */
package com.brimelix.app.activity.purse;

import android.animation.ValueAnimator;

/**
 * Each step of the rise label's slide in.
 */
class RiseAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FixedDepositDetailsActivity activity;

    RiseAnimatorUpdateListener(FixedDepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.riseIncomeText.setTranslationX((Float) animation.getAnimatedValue());
    }
}
