/*
 * Ends the bounce animation of BrimelixListView. It parks the head fully hidden at minus
 * headHeight and, if position 0 is still the first visible row, selects position 1.
 */
package com.brimelix.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BounceEndListener extends AnimatorListenerAdapter {
    final BrimelixListView listView;

    BounceEndListener(BrimelixListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        listView.headOffset = -listView.headHeight;
        listView.headView.updatePosition(-listView.headHeight);
        if (listView.getFirstVisiblePosition() == 0) {
            listView.setSelection(1);
        }
    }
}
