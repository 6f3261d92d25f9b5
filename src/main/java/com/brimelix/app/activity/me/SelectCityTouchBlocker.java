/*
 * Touch listener for the city picker that consumes every touch it receives.
 */
package com.brimelix.app.activity.me;

import android.view.MotionEvent;
import android.view.View;

final class SelectCityTouchBlocker implements View.OnTouchListener {

    final SelectCityActivity activity;

    SelectCityTouchBlocker(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks the event as handled, so it is not passed on to other handlers.
        return true;
    }
}
