package com.brimelix.app.view;

/** What an OnPickCityListener is given: a province and city, or down to the district. */
public class CityPickerConstant {
	public static final int TYPE_PROVINCE = 0;
	public static final int TYPE_CITY = 1;
}
