/*
 * On each frame of the snap animation, writes the animated int into the list's headOffset and
 * moves the refresh header to it; the animator must be int-valued.
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;

class SnapUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BrimelixListView listView;

    SnapUpdater(BrimelixListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int curValue = (Integer) animation.getAnimatedValue();
        listView.headOffset = curValue;
        listView.headView.updatePosition(curValue);
    }
}
