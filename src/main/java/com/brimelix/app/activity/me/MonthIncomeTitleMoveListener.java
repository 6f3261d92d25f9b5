package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The month-income page is back (its bar title moved in last): the bill can be paged again.
 */
class MonthIncomeTitleMoveListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;

	MonthIncomeTitleMoveListener(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		BillPageChangeListener.pageShown(activity, 3);
	}
}
