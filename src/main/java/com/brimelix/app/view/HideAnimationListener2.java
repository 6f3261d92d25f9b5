/*
 * Finishes the animated hide: when the slide-down ends it sets the keyboard view GONE, since the
 * translate animation alone only moves what is drawn and would leave the keyboard visible.
 */
package com.brimelix.app.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class HideAnimationListener2 implements AnimationListener {

    final SecurityKeyboard2   keyboard;

    HideAnimationListener2( SecurityKeyboard2 securityKeyboard ) {
        keyboard = securityKeyboard;
    }

    @Override
    public void onAnimationEnd( Animation a ) {
        keyboard.keyboardView.setVisibility( View.GONE );
    }

    @Override
    public void onAnimationRepeat( Animation animation ) {
    }

    @Override
    public void onAnimationStart( Animation animation ) {
    }
}
