/*
 * Touch filter that lets a touch through only inside the share-first-invest button's on-screen
 * rectangle and consumes it everywhere else.
 */
package com.brimelix.app.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class InsideTouchListener implements View.OnTouchListener {

    final HomeFragment activity;

    InsideTouchListener(HomeFragment homeFragment) {
        activity = homeFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float eventX = event.getRawX();
        float eventY = event.getRawY();
        int[] location = new int[2];
        activity.shareFirstInvestButton.getLocationOnScreen(location);
        // Raw coordinates and getLocationOnScreen are both in screen space. The bounds are strict,
        // so a touch exactly on an edge counts as outside and returns true.
        boolean inner = !(eventX > location[0]) || !(eventX < (location[0] + activity.shareFirstInvestButton.getWidth()))
                || !(eventY > (location[1])) || !(eventY < (location[1] + activity.shareFirstInvestButton
                .getHeight()));

        return inner;
    }
}
