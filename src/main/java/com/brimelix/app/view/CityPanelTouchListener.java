/*
 * Reports every touch on the city panel as handled, so touches on the panel do not pass through to
 * the views beneath it.
 */
package com.brimelix.app.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class CityPanelTouchListener implements OnTouchListener {
    final CitySelectView citySelectView;

    CityPanelTouchListener( CitySelectView citySelectView ) {
        this.citySelectView = citySelectView;
    }

    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        return true;
    }
}
