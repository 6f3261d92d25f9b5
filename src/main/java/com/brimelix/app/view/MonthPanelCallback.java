package com.brimelix.app.view;

/**
 * What the month list panel (MonthListPanel) tells its screen: a month was picked.
 */
public interface MonthPanelCallback {
	void onMonthSelected(String year, String month);
}
