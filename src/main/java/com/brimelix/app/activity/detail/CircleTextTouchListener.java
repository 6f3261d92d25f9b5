/*
 * Touch filter for a CircleCorlorTextView: a touch is consumed unless its screen position lies
 * strictly inside that view's bounds.
 */
package com.brimelix.app.activity.detail;

import android.view.MotionEvent;
import android.view.View;

import com.brimelix.app.view.CircleCorlorTextView;

class CircleTextTouchListener implements View.OnTouchListener {
    final HomeFragment owner;
    final CircleCorlorTextView view;

    CircleTextTouchListener(HomeFragment fragment, CircleCorlorTextView circleCorlorTextView) {
        this.owner = fragment;
        this.view = circleCorlorTextView;
    }

    @Override
    public boolean onTouch(View touchedView, MotionEvent event) {
        // Raw coordinates are screen-based, the same frame that getLocationOnScreen fills, so both
        // sides of the test compare directly.
        float x = event.getRawX();
        float y = event.getRawY();
        int[] location = new int[2];
        this.view.getLocationOnScreen(location);
        // Boundary pixels count as outside, so a touch exactly on an edge is consumed.
        return !(x > ((float) location[0]) && x < ((float) (location[0] + this.view.getWidth())) && y > ((float) location[1]) && y < ((float) (location[1] + this.view.getHeight())));
    }
}
