/*
 * Hides FundsRollInActivity's guide icon when the watched animation ends. Setting GONE rather than
 * INVISIBLE frees its layout space; start and repeat events are ignored.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {

    final FundsRollInActivity activity;
    FadeOutAnimationListener(FundsRollInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.guideIconView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
