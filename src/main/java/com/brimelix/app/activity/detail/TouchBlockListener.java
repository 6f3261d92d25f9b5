/*
 * Touch listener that returns true for every event; WebFragment sets it on the error view so that
 * touches stop there.
 */
package com.brimelix.app.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener{

    final WebFragment fragment;

    TouchBlockListener(WebFragment webFragment) {
        fragment = webFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
