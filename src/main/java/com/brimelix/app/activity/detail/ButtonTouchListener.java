/*
 * Touch filter that consumes touches falling outside buttonView's on-screen bounds and lets
 * touches inside it pass through.
 */
package com.brimelix.app.activity.detail;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class ButtonTouchListener implements View.OnTouchListener {
    final HomeFragment owner;
    final TextView buttonView;
    ButtonTouchListener(HomeFragment fragment, TextView buttonView) {

        this.owner = fragment;
        this.buttonView = buttonView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        int[] location = new int[2];
        this.buttonView.getLocationOnScreen(location);
        // Returns false (not consumed) only when the raw point lies strictly inside the rectangle.
        // E.g. for a view at (100,200) sized 50x40, x=120,y=210 passes, but x=100 is consumed
        // because edges count as outside.
        return !(x > ((float) location[0]) && x < ((float) (location[0] + this.buttonView.getWidth())) && y > ((float) location[1]) && y < ((float) (location[1] + this.buttonView.getHeight())));
    }
}
