/*
 * Hides the guide icon once its animation ends, so the icon leaves the screen when the animation
 * finishes; the repeat and start callbacks do nothing.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class FundsRollInAnimationListener implements AnimationListener {
	final FundsRollInActivity host;

	FundsRollInAnimationListener(final FundsRollInActivity host) {
		this.host = host;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		host.guideIconView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {

	}

	@Override
	public void onAnimationStart(final Animation animation) {

	}
}
