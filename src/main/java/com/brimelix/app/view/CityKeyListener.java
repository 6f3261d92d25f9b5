/*
 * Returns false for every key event on the select screen, so keys such as back go on to the normal
 * handling instead of being consumed here.
 */
package com.brimelix.app.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

class CityKeyListener implements OnKeyListener {
    final CitySelectView citySelectView;

    CityKeyListener( CitySelectView citySelectView ) {
        this.citySelectView = citySelectView;
    }

    @Override
    public boolean onKey( View v, int keyCode, KeyEvent event ) {
        return false;
    }
}
