/*
 * Consumes every touch on the view it is attached to by returning true. The view's own touch
 * handling and its parents never see those events.
 */
package com.brimelix.app.activity.invest;

import android.view.MotionEvent;
import android.view.View;

class FundsFlowTouchConsumeListener implements View.OnTouchListener {

    final FundsRollInActivity activity;
    FundsFlowTouchConsumeListener(FundsRollInActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
