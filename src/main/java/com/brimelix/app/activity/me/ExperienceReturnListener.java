package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The experience-money page is back: the bill can be paged again.
 */
class ExperienceReturnListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;

	ExperienceReturnListener(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		BillPageChangeListener.pageShown(activity, 2);
	}
}
