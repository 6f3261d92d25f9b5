package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * At the end of the zoom the editor shows while the bar is up (toScale) and hides when it is back.
 */
class ZoomEndListener extends AnimatorListenerAdapter {
	final ShakeFeedbackActivity owner;
	final float toScale;

	ZoomEndListener(ShakeFeedbackActivity owner, float toScale) {
		this.owner = owner;
		this.toScale = toScale;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.editLayout.setVisibility(owner.thumbnailBgLayout.getTranslationY() == toScale ? View.VISIBLE : View.GONE);
		owner.editLayout.setAlpha(1f);
		owner.isAnimating = false;
	}
}
