package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The investment page is back (its bar title came in last): the page can be left again.
 */
class InvestTitleListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;

	InvestTitleListener(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		BillPageChangeListener.pageShown(activity, 1);
	}
}
