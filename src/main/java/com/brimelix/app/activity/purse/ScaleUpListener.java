package com.brimelix.app.activity.purse;

import android.view.animation.Animation;

/**
 * The transfer in button's bounce, grown past its size: it shrinks back a little.
 */
class ScaleUpListener implements Animation.AnimationListener {
	final PurseRegularActivity activity;

	ScaleUpListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.inLayout.setVisibility(android.view.View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.inLayout.startAnimation(activity.scaleDownAnim);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		activity.inLayout.startAnimation(activity.scaleDownAnim);
	}
}
