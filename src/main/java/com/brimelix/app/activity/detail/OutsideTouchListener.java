/*
 * Touch filter for the invest guide overlay. A touch outside the guard rectangle hides
 * guideTouziLayout and is consumed; a touch inside passes through.
 */
package com.brimelix.app.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener{

    final HomeFragment activity;

    OutsideTouchListener(HomeFragment homeFragment) {
        activity = homeFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;

        float eventX = event.getRawX();
        float eventY = event.getRawY();
        int[] location = new int[2];
        activity.guideNoClickView.getLocationOnScreen(location);
        // The rectangle starts at guideNoClickView's screen position but takes its size from
        // guideTouziButton; edges count as outside.
        if (!(eventX > location[0]) || !(eventX < (location[0] + activity.guideTouziButton.getWidth()))
                || !(eventY > (location[1])) || !(eventY < (location[1] + activity.guideTouziButton
                .getHeight()))) {
            activity.guideTouziLayout.setVisibility(View.GONE);
            handled = true;
        }

        return handled;
    }
}
