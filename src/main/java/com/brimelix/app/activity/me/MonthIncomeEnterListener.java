package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The month-income page came in: the bill can be paged again.
 */
class MonthIncomeEnterListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;

	MonthIncomeEnterListener(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		BillPageChangeListener.pageShown(activity, 3);
	}
}
