/*
 * Sends the main title bar's back button to dismiss, which hides the city panel first if it is
 * open and otherwise the whole screen.
 */
package com.brimelix.app.view;

import android.view.View;
import android.view.View.OnClickListener;

class CitySelectBackClickListener implements OnClickListener {
    final CitySelectView citySelectView;

    CitySelectBackClickListener( CitySelectView citySelectView ) {
        this.citySelectView = citySelectView;
    }

    @Override
    public void onClick( View v ) {
        citySelectView.dismiss();
    }
}
