/*
 * Fills the city picker's location line and its current province and city from a location
 * callback.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.event.LocationCallback;
import com.brimelix.app.util.Utils;

final class SelectCityLocationListener implements LocationCallback {

    final SelectCityActivity activity;

    SelectCityLocationListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocated(String province, String district, String city) {
        // When the province is empty, the district and city fields are used instead. For example,
        // ("", "A", "B") shows "A B" and stores province A with city B. Otherwise ("P", "D", "C")
        // stores province P with city D.
        if (Utils.isEmpty(province)) {
            this.activity.locationNameText.setText(district + " " + city);
            this.activity.provinceName = district;
            this.activity.cityName = city;
        } else {
            this.activity.locationNameText.setText(province + " " + district);
            this.activity.provinceName = province;
            this.activity.cityName = district;
        }
    }
}
