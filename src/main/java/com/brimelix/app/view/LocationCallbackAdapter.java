/*
 * Receives a location result and writes it into the select screen's location text and its selected
 * province and city, which the location row later passes on.
 */
package com.brimelix.app.view;

import com.brimelix.app.event.LocationCallback;
import com.brimelix.app.util.Utils;

class LocationCallbackAdapter implements LocationCallback {
    final CitySelectView citySelectView;

    LocationCallbackAdapter( CitySelectView citySelectView ) {
        this.citySelectView = citySelectView;
    }

    @Override
    public void onLocated( String shortCity, String city, String province ) {
        // With an empty shortCity the text becomes city then province, and the selected pair is
        // filled from city and province in that order.
        if( Utils.isEmpty( shortCity ) ) {
            citySelectView.locationText.setText( city + " " + province );
            citySelectView.selectedProvince = city;
            citySelectView.selectedCity = province;
        }
        else {
            citySelectView.locationText.setText( shortCity + " " + city );
            citySelectView.selectedProvince = shortCity;
            citySelectView.selectedCity = city;
        }
    }
}
