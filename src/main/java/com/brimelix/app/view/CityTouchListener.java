package com.brimelix.app.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Consumes every touch on the picker root so it does not reach views underneath.
 */
class CityTouchListener implements OnTouchListener {
    final CitySelectView citySelectView;

    CityTouchListener( CitySelectView citySelectView ) {
        this.citySelectView = citySelectView;
    }

    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        return true;// when a MotionEvent is consumed, it is stop here, and will not track down
    }
}
