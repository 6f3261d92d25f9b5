package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The experience-money page came in: the bill can be paged again.
 */
class ExperienceEnterListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;

	ExperienceEnterListener(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		BillPageChangeListener.pageShown(activity, 2);
	}
}
