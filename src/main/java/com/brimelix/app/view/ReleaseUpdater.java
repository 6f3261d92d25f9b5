/*
 * On each frame of the release animation, writes the animated int into the list's headOffset and
 * moves the refresh header to that offset; the animator must be int-valued.
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;

class ReleaseUpdater implements ValueAnimator.AnimatorUpdateListener {
    final BrimelixListView listView;

    ReleaseUpdater(BrimelixListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int curValue = (Integer) animation.getAnimatedValue();
        listView.headOffset = curValue;
        listView.headView.updatePosition(curValue);
    }
}
