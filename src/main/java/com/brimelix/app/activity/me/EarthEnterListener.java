package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The first page came in: the bill can be paged.
 */
class EarthEnterListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;

	EarthEnterListener(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		BillPageChangeListener.pageShown(activity, 0);
	}
}
