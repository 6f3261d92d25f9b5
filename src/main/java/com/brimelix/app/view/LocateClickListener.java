/*
 * Starts a new location request when the locate button is tapped, taking the same path as showing
 * the screen.
 */
package com.brimelix.app.view;

import android.view.View;
import android.view.View.OnClickListener;

class LocateClickListener implements OnClickListener {
    final CitySelectView citySelectView;

    LocateClickListener( CitySelectView citySelectView ) {
        this.citySelectView = citySelectView;
    }

    @Override
    public void onClick( View v ) {
        citySelectView.locate();
    }
}
