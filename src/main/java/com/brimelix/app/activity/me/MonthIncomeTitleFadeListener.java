package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The month-income page comes back: its bar title names the month again as it fades in.
 */
class MonthIncomeTitleFadeListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;

	MonthIncomeTitleFadeListener(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		activity.titleText.setText(activity.month + "月收益");
	}
}
