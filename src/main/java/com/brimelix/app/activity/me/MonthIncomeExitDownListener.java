package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The month-income page has gone down: the PK badge and both heads are set back upright and
 * centred for its next entry, and the page before comes back.
 */
class MonthIncomeExitDownListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;
	final int nextPage;
	final int action;
	final View pk;
	final View guyName;
	final View guyOne;

	MonthIncomeExitDownListener(MyMonthlyBillDetailActivity activity, int nextPage, int action, View pk, View guyName, View guyOne) {
		this.activity = activity;
		this.nextPage = nextPage;
		this.action = action;
		this.pk = pk;
		this.guyName = guyName;
		this.guyOne = guyOne;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		pk.setRotation(0);
		guyName.setTranslationX(0);
		guyOne.setTranslationX(0);
		BillPageChangeListener.enter(activity, nextPage, action);
	}
}
