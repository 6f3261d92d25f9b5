package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The month-income page's bar title is in: it stands at its place, fully shown.
 */
class MonthIncomeTitleListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;

	MonthIncomeTitleListener(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.titleText.setAlpha(1f);
		activity.titleText.setTranslationX(0);
		activity.titleText.setTranslationY(0);
	}
}
