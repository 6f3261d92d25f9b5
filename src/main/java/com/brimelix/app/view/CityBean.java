package com.brimelix.app.view;

/** A province or city picked in CitySelectView (its name as group). */
public class CityBean {
	public final String group;

	CityBean(String group) {
		this.group = group;
	}
}
