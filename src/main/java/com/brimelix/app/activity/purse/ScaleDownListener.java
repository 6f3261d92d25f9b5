package com.brimelix.app.activity.purse;

import android.view.animation.Animation;

/**
 * The transfer in button's bounce, shrunk a little: it comes back to its size.
 */
class ScaleDownListener implements Animation.AnimationListener {
	final PurseRegularActivity activity;

	ScaleDownListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.inLayout.setVisibility(android.view.View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.inLayout.startAnimation(activity.scaleRestoreAnim);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		activity.inLayout.startAnimation(activity.scaleRestoreAnim);
	}
}
