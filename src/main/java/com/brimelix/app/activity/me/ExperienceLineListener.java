package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brimelix.app.view.BrokenLineView;

/**
 * The experience-money line has moved out: it is hidden until the page comes back.
 */
class ExperienceLineListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;
	final BrokenLineView line;

	ExperienceLineListener(MyMonthlyBillDetailActivity activity, BrokenLineView line) {
		this.activity = activity;
		this.line = line;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		line.setAlpha(0);
	}
}
