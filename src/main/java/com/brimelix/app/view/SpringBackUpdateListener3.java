/*
 * Mirrors each animated Integer into headOffsetY and repositions the head view to match. The
 * animator must produce Integer values, since any other type fails the cast with
 * ClassCastException.
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;

class SpringBackUpdateListener3 implements android.animation.ValueAnimator.AnimatorUpdateListener{

    final SpringBackScrollView scrollView;

    SpringBackUpdateListener3(SpringBackScrollView springbackscrollview)
    {
        super();
        scrollView = springbackscrollview;
    }

    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        scrollView.headOffsetY = ((Integer)valueanimator.getAnimatedValue()).intValue();
        scrollView.headView.updatePosition(scrollView.headOffsetY);
    }
}
