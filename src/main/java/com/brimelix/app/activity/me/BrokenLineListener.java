package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brimelix.app.view.BrokenLineView;

/**
 * The experience-money line is about to come in: it starts undrawn.
 */
class BrokenLineListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;
	final BrokenLineView line;

	BrokenLineListener(MyMonthlyBillDetailActivity activity, BrokenLineView line) {
		this.activity = activity;
		this.line = line;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		line.reset();
	}
}
