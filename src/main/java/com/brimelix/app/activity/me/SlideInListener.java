/*
 * Makes the gift view visible at the start of the animation, not the end, so the view is on screen
 * for the whole slide.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The gift page shows as it starts sliding in.
 */
class SlideInListener extends AnimatorListenerAdapter {
	final BirthdayGiftActivity activity;

	SlideInListener(BirthdayGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		activity.giftView.setVisibility(View.VISIBLE);
	}
}
