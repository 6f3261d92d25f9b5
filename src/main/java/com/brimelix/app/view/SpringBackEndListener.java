/*
 * When the spring-back animator ends, parks the head at minus half its height and starts the head
 * view's refresh. For example, a 200 px head gives -100.
 */
package com.brimelix.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SpringBackEndListener extends AnimatorListenerAdapter{

    final SpringBackScrollView scrollView;

    SpringBackEndListener(SpringBackScrollView springbackscrollview)
    {
        super();
        scrollView = springbackscrollview;
    }

    public void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        scrollView.headOffsetY = -scrollView.headHeight / 2;
        scrollView.headView.startRefresh();
    }
}
