package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.R;

/**
 * The bill's buttons: back, the month list (opens the panel and loads the months), the next page,
 * and the panel's close (on the first visit it gives way to the asked month's bill).
 */
class BillClickListener implements View.OnClickListener {
	final MyMonthlyBillDetailActivity activity;

	BillClickListener(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			activity.onBackPressed();
			break;
		case R.id.iv_all_month:
			MyMonthlyBillDetailActivity.accessToggleMonthlyPopup(activity, true, true);
			activity.loadFirstPageBills();
			break;
		case R.id.iv_next:
			activity.pager.setCurrentItem(activity.pager.getCurrentItem() + 1, true);
			break;
		case R.id.iv_close:
			if (activity.detailParent.getVisibility() == View.VISIBLE) {
				MyMonthlyBillDetailActivity.accessToggleMonthlyPopup(activity, false, true);
			} else {
				activity.monthlyView.setVisibility(View.GONE);
				activity.detailParent.setVisibility(View.VISIBLE);
				activity.loadBillByMonth();
			}
			break;
		default:
			break;
		}
	}
}
