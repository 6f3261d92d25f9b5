/*
 * Touch listener that returns true for every event; WebFragment sets it on its root view, which
 * therefore consumes every touch.
 */
package com.brimelix.app.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener{

    final WebFragment fragment;

    ConsumeTouchListener(WebFragment webFragment) {
        fragment = webFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
