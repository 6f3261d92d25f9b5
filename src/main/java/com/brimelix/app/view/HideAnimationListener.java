/*
 * Sets the keyboard panel to GONE only when its slide-out animation ends, so the panel stays
 * visible and in the layout while it slides.
 */
package com.brimelix.app.view;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final SecurityKeyboard keyboard;

    HideAnimationListener(SecurityKeyboard kb) {
        this.keyboard = kb;
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        this.keyboard.keyboardView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation) {
    }
}
