/*
 * Waits for the investment page's exit-up animation to end, then passes the stored target page and
 * action to BillPageChangeListener.enter, so the next page starts only after this one has left.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The investment page has gone up (current 3): the next page comes in.
 */
class InvestExitUpListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;
	final int current;
	final int nextPage;
	final int action;

	InvestExitUpListener(MyMonthlyBillDetailActivity activity, int current, int nextPage, int action) {
		this.activity = activity;
		this.current = current;
		this.nextPage = nextPage;
		this.action = action;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		BillPageChangeListener.enter(activity, nextPage, action);
	}
}
