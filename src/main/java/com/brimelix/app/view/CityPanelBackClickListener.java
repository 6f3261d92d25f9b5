/*
 * Sends the city panel's back button to dismiss, which slides out the panel first when it is
 * visible and the whole screen otherwise.
 */
package com.brimelix.app.view;

import android.view.View;
import android.view.View.OnClickListener;

class CityPanelBackClickListener implements OnClickListener {
    final CitySelectView citySelectView;

    CityPanelBackClickListener( CitySelectView citySelectView ) {
        this.citySelectView = citySelectView;
    }

    @Override
    public void onClick( View v ) {
        citySelectView.dismiss();
    }
}
