/*
 * Hides the white flash once its fade animation ends, so the faded view leaves the layout instead
 * of lingering invisible at alpha zero.
 */
package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The faded flash leaves the screen.
 */
class ThumbnailFadeEndListener extends AnimatorListenerAdapter {
	final ShakeFeedbackActivity owner;

	ThumbnailFadeEndListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.whiteFlashView.setVisibility(View.GONE);
	}
}
