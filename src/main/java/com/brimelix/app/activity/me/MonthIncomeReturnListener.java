/*
 * Resets the horizontal offset of both heads when the month-income page's return animation starts.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The month-income page comes back: both heads start from their centred places.
 */
class MonthIncomeReturnListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;
	final View guyName;
	final View guyOne;

	MonthIncomeReturnListener(MyMonthlyBillDetailActivity activity, View guyName, View guyOne) {
		this.activity = activity;
		this.guyName = guyName;
		this.guyOne = guyOne;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// This runs at the start rather than the end, so the return animation begins from zero
		// offset instead of from wherever the page's last exit left the views.
		guyName.setTranslationX(0);
		guyOne.setTranslationX(0);
	}
}
