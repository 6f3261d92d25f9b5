package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The month list panel finished opening or closing. A closed panel goes; when it was animated,
 * the pager hidden behind it shows again.
 */
class MonthPanelAnimatorListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;
	final boolean toOpen;
	final boolean animating;

	MonthPanelAnimatorListener(MyMonthlyBillDetailActivity activity, boolean toOpen, boolean animating) {
		this.activity = activity;
		this.toOpen = toOpen;
		this.animating = animating;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!toOpen) {
			activity.monthlyView.setVisibility(View.GONE);
			if (animating) {
				activity.pager.setVisibility(View.VISIBLE);
			}
		}
	}
}
