package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The investment page came in: the bill can be paged again.
 */
class InvestEnterListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;

	InvestEnterListener(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		BillPageChangeListener.pageShown(activity, 1);
	}
}
