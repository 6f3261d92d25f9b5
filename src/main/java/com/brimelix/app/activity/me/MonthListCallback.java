package com.brimelix.app.activity.me;

import android.widget.Toast;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.MonthListRequest;

/**
 * The user's months: the spinner goes and the month list panel shows them, or the error is told.
 */
class MonthListCallback extends ResponseHandler {
	final MyMonthlyBillDetailActivity activity;

	MonthListCallback(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpRequest request) {
		activity.progressHelper.hide();
		MonthListRequest list = (MonthListRequest) request;
		if (list.months != null) {
			activity.monthlyPopup.setMonths(list.years, list.months);
		} else {
			Toast.makeText(activity, list.errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
