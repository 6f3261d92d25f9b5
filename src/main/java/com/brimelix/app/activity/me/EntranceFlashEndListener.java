/*
 * Chains the flash: when the animator it listens to ends, it starts the fade-out animator given at
 * construction, so the two play one after the other.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Once the flash is full, it fades out.
 */
class EntranceFlashEndListener extends AnimatorListenerAdapter {
	final ShakeFeedbackActivity owner;
	final ValueAnimator flashOut;

	EntranceFlashEndListener(ShakeFeedbackActivity owner, ValueAnimator flashOut) {
		this.owner = owner;
		this.flashOut = flashOut;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		flashOut.start();
	}
}
