/*
 * When the total-income page's exit animation ends, passes the stored target page and action to
 * BillPageChangeListener.enter, so the next page enters only after this one has left.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The total-income page has gone down: the page before comes back.
 */
class TotalIncomeExitListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;
	final int nextPage;
	final int action;

	TotalIncomeExitListener(MyMonthlyBillDetailActivity activity, int nextPage, int action) {
		this.activity = activity;
		this.nextPage = nextPage;
		this.action = action;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		BillPageChangeListener.enter(activity, nextPage, action);
	}
}
