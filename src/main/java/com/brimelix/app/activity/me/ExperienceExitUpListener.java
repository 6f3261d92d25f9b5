/*
 * When the experience page's exit ends, it calls BillPageChangeListener.enter, so the next page
 * comes in only after this exit is over.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The experience-money page has gone up: the next page comes in.
 */
class ExperienceExitUpListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;
	final int action;
	final int nextPage;

	/**
	 * The constructor takes action before nextPage, the reverse of enter's argument order.
	 */
	ExperienceExitUpListener(MyMonthlyBillDetailActivity activity, int action, int nextPage) {
		this.activity = activity;
		this.action = action;
		this.nextPage = nextPage;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		BillPageChangeListener.enter(activity, nextPage, action);
	}
}
