package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The first page finished moving: back in place (2) it can be left again; gone up (3) the next
 * page comes in.
 */
class EarthPageSwitchListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;
	final int current;
	final int action;
	final int nextPage;

	EarthPageSwitchListener(MyMonthlyBillDetailActivity activity, int current, int action, int nextPage) {
		this.activity = activity;
		this.current = current;
		this.action = action;
		this.nextPage = nextPage;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (current == 2) {
			BillPageChangeListener.pageShown(activity, 0);
		} else {
			BillPageChangeListener.enter(activity, nextPage, action);
		}
	}
}
