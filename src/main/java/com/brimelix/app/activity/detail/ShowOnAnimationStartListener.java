/*
 * Makes the purse fragment's notify layout visible when the animator it listens to starts, so the
 * view is shown as the animation begins.
 */
package com.brimelix.app.activity.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowOnAnimationStartListener extends AnimatorListenerAdapter {

    final PurseFragment owner;

    ShowOnAnimationStartListener(PurseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        owner.notifyLayout.setVisibility(View.VISIBLE);
    }
}
