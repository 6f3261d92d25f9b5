/*
 * Touch listener that copies each touch into a new event, dispatches it to the fragment's
 * middleContext, and always consumes the original.
 */
package com.brimelix.app.activity.detail;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;

class TouchForwardListener implements View.OnTouchListener {
    final HomeFragment owner;

    TouchForwardListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Fresh uptime timestamps serve as both down and event time. The y shift is 50dp plus the
        // view's top; e.g. at density 2 with top 100, y 10 becomes 210.
        long timeStamp = SystemClock.uptimeMillis();
        try {
            // Re-dispatch the touch to the middle content, shifted by this view's offset
            MotionEvent eventCopy = MotionEvent.obtain(timeStamp, timeStamp, event.getAction(), event.getX(), (event.getY() + (50.0f * BrimelixApplication.getDensity())) + ((float) view.getTop()), 0);
            this.owner.middleContext.dispatchTouchEvent(eventCopy);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when forwarding threw, so the original touch is consumed either way.
        return true;
    }
}
