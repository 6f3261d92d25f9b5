package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The month list panel finished opening or closing. The pager stays hidden behind an open panel
 * (an animated open hid it before running); a closed panel goes and the pager shows again.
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
		if (toOpen) {
			if (!animating) {
				activity.pager.setVisibility(View.INVISIBLE);
			}
		} else {
			activity.monthlyView.setVisibility(View.GONE);
			activity.pager.setVisibility(View.VISIBLE);
		}
	}
}
