/*
 * Follows one coin's drop. The coin is shown (View.VISIBLE, 0) when the drop starts and hidden
 * (View.INVISIBLE, 4) when it ends. Each end or repeat restarts the animator's shared scale
 * animation on the bottom coin and shows that coin; null views are skipped.
 */
package com.brimelix.app.view;

import android.view.View;
import android.view.animation.Animation;

class CoinAnimListener implements android.view.animation.Animation.AnimationListener{

    final SevenCoinAnimator animator;
    View bottomView;
    View firstView;

    public CoinAnimListener(SevenCoinAnimator sevencoinanimator, View firstView, View bottomView)
    {
        super();
        animator = sevencoinanimator;
        this.firstView = firstView;
        this.bottomView = bottomView;
    }

    public void onAnimationEnd(Animation animation)
    {
        if(firstView != null)
            firstView.setVisibility(4);
        if(bottomView != null)
        {
            // startAnimation on the shared instance resets it, so every landing coin restarts the
            // pulse from its beginning.
            bottomView.startAnimation(animator.scaleAnimation);
            bottomView.setVisibility(0);
        }
    }

    public void onAnimationRepeat(Animation animation)
    {
        if(bottomView != null)
        {
            bottomView.startAnimation(animator.scaleAnimation);
            bottomView.setVisibility(0);
        }
    }

    public void onAnimationStart(Animation animation)
    {
        if(firstView != null)
            firstView.setVisibility(0);
    }
}
