/*
 * Called on a city row tap, with the panel title as the province and the tapped city.
 */
package com.brimelix.app.view;

public interface OnCitySelectedListener{

    public abstract void onCitySelected(String province, String city);
}
