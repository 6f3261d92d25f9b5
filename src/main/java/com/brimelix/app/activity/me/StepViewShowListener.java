package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The steps come in as the first page leaves: they show the first of the pages after it.
 */
class StepViewShowListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;

	StepViewShowListener(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		activity.stepView.setVisibility(View.VISIBLE);
		activity.stepView.setCurrStep(0);
	}
}
