/*
 * When the snap animation ends, the head is placed half hidden (headHeight 200 gives offset -100).
 * releaseHead then runs, and topAnimating is cleared last.
 */
package com.brimelix.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SnapEndListener extends AnimatorListenerAdapter {
    final BrimelixListView listView;

    SnapEndListener(BrimelixListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        listView.headOffset = -listView.headHeight / 2;
        listView.headView.updatePosition(listView.headOffset);
        listView.releaseHead();
        listView.topAnimating = false;
    }
}
