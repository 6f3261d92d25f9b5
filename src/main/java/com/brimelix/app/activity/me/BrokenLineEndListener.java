package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brimelix.app.view.BrokenLineView;

/**
 * The experience-money line is in place: its points are drawn one after another.
 */
class BrokenLineEndListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;
	final BrokenLineView line;

	BrokenLineEndListener(MyMonthlyBillDetailActivity activity, BrokenLineView line) {
		this.activity = activity;
		this.line = line;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		line.startAnimation();
	}
}
