/*
 * Handles a tap on the location row: slides the whole screen out and passes the located province
 * and city to the select listener, if one is set.
 */
package com.brimelix.app.view;

import android.view.View;
import android.view.View.OnClickListener;

class LbsClickListener implements OnClickListener {
    final CitySelectView citySelectView;

    LbsClickListener( CitySelectView citySelectView ) {
        this.citySelectView = citySelectView;
    }

    @Override
    public void onClick( View v ) {
        // Pointing hidingView at root makes the animation end hide both the screen and the panel.
        citySelectView.hidingView = citySelectView.root;
        citySelectView.root.startAnimation( citySelectView.slideOutAnimation );
        if( citySelectView.selectListener != null ) {
            citySelectView.selectListener.onCitySelected( citySelectView.selectedProvince, citySelectView.selectedCity );
        }
    }
}
