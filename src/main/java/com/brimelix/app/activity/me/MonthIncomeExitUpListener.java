/*
 * When the month-income page's upward exit animation ends, passes the saved next page and action
 * to BillPageChangeListener.enter, so the following page enters only after this one is gone.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The month-income page has gone up: the next page comes in.
 */
class MonthIncomeExitUpListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;
	final int nextPage;
	final int action;

	MonthIncomeExitUpListener(MyMonthlyBillDetailActivity activity, int nextPage, int action) {
		this.activity = activity;
		this.nextPage = nextPage;
		this.action = action;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		BillPageChangeListener.enter(activity, nextPage, action);
	}
}
