/*
 * Animation listener for the city picker. When an animation it is attached to ends, the city panel
 * is hidden. Start and repeat events do nothing.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.animation.Animation;

final class SelectCityAnimationListener implements Animation.AnimationListener {

    final SelectCityActivity activity;

    SelectCityAnimationListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding happens only after the animation ends, so the panel stays visible while it
        // animates.
        activity.cityPanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
