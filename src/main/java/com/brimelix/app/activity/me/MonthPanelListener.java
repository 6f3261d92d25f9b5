package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.view.MonthPanelCallback;

/**
 * A month was picked in the month list: the panel closes (or, on the first visit, gives way to the
 * bill) and that month's bill loads.
 */
class MonthPanelListener implements MonthPanelCallback {
	final MyMonthlyBillDetailActivity activity;

	MonthPanelListener(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMonthSelected(String year, String month) {
		activity.year = year;
		activity.month = month;
		if (activity.detailParent.getVisibility() == View.VISIBLE) {
			MyMonthlyBillDetailActivity.accessToggleMonthlyPopup(activity, false, true);
		} else {
			activity.monthlyView.setVisibility(View.GONE);
			activity.detailParent.setVisibility(View.VISIBLE);
		}
		activity.loadBillByMonth();
	}
}
