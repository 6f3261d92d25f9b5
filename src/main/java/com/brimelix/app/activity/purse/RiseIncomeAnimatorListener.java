/*
 * Works like RiseAnimatorListener, but for the regular purse page: shows its riseIncomeText when
 * the animator it listens to starts, and the adapter's other callbacks keep their empty behaviour.
 */
package com.brimelix.app.activity.purse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The rise label's slide in starts: the label shows.
 */
class RiseIncomeAnimatorListener extends AnimatorListenerAdapter {
	final PurseRegularActivity activity;

	RiseIncomeAnimatorListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		activity.riseIncomeText.setVisibility(View.VISIBLE);
	}
}
