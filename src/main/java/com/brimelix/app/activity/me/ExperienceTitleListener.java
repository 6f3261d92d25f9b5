package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The experience page's bar title is in: it stands at its place, fully shown.
 */
class ExperienceTitleListener extends AnimatorListenerAdapter {
	final MyMonthlyBillDetailActivity activity;

	ExperienceTitleListener(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.titleText.setAlpha(1f);
		activity.titleText.setTranslationX(0);
		activity.titleText.setTranslationY(0);
	}
}
