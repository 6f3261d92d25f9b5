package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brimelix.app.view.BrokenLineView;

/**
 * The experience-money page has gone down: its line is cleared for its next entry and the page
 * before comes back.
 */
class ExperienceExitDownListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;
	final int nextPage;
	final int action;
	final BrokenLineView line;

	ExperienceExitDownListener(MyMonthlyBillDetailActivity activity, int nextPage, int action, BrokenLineView line) {
		this.activity = activity;
		this.nextPage = nextPage;
		this.action = action;
		this.line = line;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		line.reset();
		BillPageChangeListener.enter(activity, nextPage, action);
	}
}
