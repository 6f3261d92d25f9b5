/*
 * Sets the white flash view's opacity to each animated value of a float animator, one alpha per
 * frame.
 */
package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The white flash fades away.
 */
class ThumbnailFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ShakeFeedbackActivity owner;

	ThumbnailFadeUpdateListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Float values; an int animator would make this cast throw
		// ClassCastException.
		float value = (Float) animation.getAnimatedValue();
		owner.whiteFlashView.setAlpha(value);
	}
}
