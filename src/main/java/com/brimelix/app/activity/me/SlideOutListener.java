/*
 * Hides the front page only after the slide-out animation ends, so it stays visible while it
 * moves.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The candle page, slid out, leaves the screen.
 */
class SlideOutListener extends AnimatorListenerAdapter {
	final BirthdayGiftActivity activity;

	SlideOutListener(BirthdayGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.frontPage.setVisibility(View.GONE);
	}
}
