/*
 * Runs when the slide-out animation ends and sets GONE on whichever view the select screen
 * recorded as hiding, since the animation only moves what is drawn and leaves the view visible.
 */
package com.brimelix.app.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class CityAnimationListener implements AnimationListener {
    final CitySelectView citySelectView;

    CityAnimationListener( CitySelectView citySelectView ) {
        this.citySelectView = citySelectView;
    }

    @Override
    public void onAnimationEnd( Animation a ) {
        // Checking hidingView tells the two callers apart, because the panel and the whole screen
        // share one slide-out animation and this one listener.
        if( citySelectView.hidingView == citySelectView.cityPanel && citySelectView.cityPanel.getVisibility() == View.VISIBLE ) {
            citySelectView.cityPanel.setVisibility( View.GONE );
        }
        if( citySelectView.hidingView == citySelectView.root && citySelectView.root.getVisibility() == View.VISIBLE ) {
            citySelectView.root.setVisibility( View.GONE );
            // Hiding the whole screen also drops the city panel, so the panel starts hidden when
            // the screen is shown again.
            citySelectView.cityPanel.setVisibility( View.GONE );
        }
    }

    @Override
    public void onAnimationRepeat( Animation animation ) {
    }

    @Override
    public void onAnimationStart( Animation animation ) {
    }
}
