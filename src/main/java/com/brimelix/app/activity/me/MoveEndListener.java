package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The small screenshot is in the corner: it stays there, at the line's end.
 */
class MoveEndListener extends AnimatorListenerAdapter {
	final ShakeFeedbackActivity owner;
	final float animaHeight;
	final float tanA;

	MoveEndListener(ShakeFeedbackActivity owner, float animaHeight, float tanA) {
		this.owner = owner;
		this.animaHeight = animaHeight;
		this.tanA = tanA;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.screenshotImage.setTranslationY(-animaHeight);
		owner.screenshotImage.setTranslationX(-animaHeight / tanA);
	}
}
