package com.brimelix.app.activity.me;

import android.view.View;
import android.widget.Toast;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.MonthlyBillRequest;

/**
 * The month's bill: the spinner goes and the pager shows its pages from the first (the month-income
 * page only when the month had income), or the blank view and the error show.
 */
class MonthlyBillCallback extends ResponseHandler {
	final MyMonthlyBillDetailActivity activity;

	MonthlyBillCallback(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(HttpRequest request) {
		activity.progressHelper.hide();
		MonthlyBillRequest bill = (MonthlyBillRequest) request;
		if (bill.billData == null) {
			MyMonthlyBillDetailActivity.accessSetBlankVisible(activity, true);
			activity.pager.setVisibility(View.INVISIBLE);
			Toast.makeText(activity, bill.errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		MyMonthlyBillDetailActivity.accessSetBlankVisible(activity, false);
		activity.pager.setVisibility(View.VISIBLE);
		activity.billData = bill.billData;
		activity.hasExtraPage = bill.billData.monthIncome != null;
		activity.pagerAdapter = new BillPagerAdapter(activity);
		activity.pager.setAdapter(activity.pagerAdapter);
		// the steps count the pages after the first; they show once it is left
		activity.stepView.setStepNum(activity.pagerAdapter.getCount() - 1);
		activity.stepView.setAlpha(0);
		activity.nextButton.setVisibility(View.INVISIBLE);
	}
}
