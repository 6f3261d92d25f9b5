package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The total-income page (the last) came in: the bill can be paged back.
 */
class TotalIncomeEnterListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;

	TotalIncomeEnterListener(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		BillPageChangeListener.pageShown(activity, activity.pagerAdapter.getCount() - 1);
	}
}
