/*
 * Hides the bottom coin (View.INVISIBLE, value 4) when the shared scale animation on it ends, so
 * each pulse finishes out of sight. Start and repeat events do nothing, and a null bottomCoin from
 * a null root view is skipped.
 */
package com.brimelix.app.view;

import android.view.animation.Animation;

class BottomCoinAnimListener implements android.view.animation.Animation.AnimationListener{

    final SevenCoinAnimator animator;

    BottomCoinAnimListener(SevenCoinAnimator sevencoinanimator)
    {
        super();
        animator = sevencoinanimator;
    }

    public void onAnimationEnd(Animation animation)
    {
        if(animator.bottomCoin != null)
            animator.bottomCoin.setVisibility(4);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
