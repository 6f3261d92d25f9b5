package com.brimelix.app.view;

import java.util.List;

/**
 * A place picked in CitySelectView: with CityPickerConstant.TYPE_PROVINCE the province and the
 * city (the district list is then empty).
 */
public interface OnPickCityListener {
	void OnPickCity(int type, List<CityBean> provinces, List<CityBean> cities, List<CityBean> districts);
}
