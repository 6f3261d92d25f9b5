/*
 * On each animation frame, copies the animated int into the list's headOffset and moves the
 * refresh header to it. The cast requires an int-valued animator.
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;

class BounceUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BrimelixListView listView;

    BounceUpdater(BrimelixListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int curValue = (Integer) animation.getAnimatedValue();
        listView.headOffset = curValue;
        listView.headView.updatePosition(curValue);
    }
}
