package com.brimelix.app.activity.detail;

import android.view.animation.Animation;

/**
 * Listener of the seven-day slide-in (translateAnim): once the layout has slid in, the total
 * income counts up, as SlideListener does at once when no slide is needed.
 */
class ChangeAccountListener implements Animation.AnimationListener {
    final HomeFragment owner;

    ChangeAccountListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.refreshTotalIncome();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
