/*
 * Returns true from every onTouch call, which marks each touch event as consumed, so the view's
 * own touch handling never runs.
 */
package com.brimelix.app.activity.invest;

import android.view.MotionEvent;
import android.view.View;

class NoopTouchListener implements View.OnTouchListener {
    final FundsRollInActivity activity;

    NoopTouchListener(FundsRollInActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
