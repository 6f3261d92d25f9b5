/*
 * Sets the rate cover to INVISIBLE once the fade animation ends, so after its alpha reaches zero
 * it also stops being drawn while keeping its layout space.
 */
package com.brimelix.app.activity.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeEndListener extends AnimatorListenerAdapter {
    final PurseMessageHandler handler;

    FadeEndListener(PurseMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        handler.parent.rateCover.setVisibility(View.INVISIBLE);
    }
}
