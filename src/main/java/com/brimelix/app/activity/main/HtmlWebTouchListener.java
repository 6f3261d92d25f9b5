/*
 * Touch listener that returns true for every event, so the view it is set on handles no touches
 * itself.
 */
package com.brimelix.app.activity.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拦截所有触摸事件.
 */
class HtmlWebTouchListener implements View.OnTouchListener {

    final HtmlWebActivity activity;

    HtmlWebTouchListener(HtmlWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
