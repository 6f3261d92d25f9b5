/*
 * Ties one falling coin to the purse glow. The coin shows while its animation runs and hides when
 * it ends, and the glow then plays the owner's shared scale animation. The sixth coin's end also
 * resets the owner's views.
 */
package com.brimelix.app.view;

import android.view.View;
import android.view.animation.Animation;

class CoinAnimationListener implements Animation.AnimationListener {
	final QuickPurseAnimator owner;
	View coinView;
	View glowView;

	public CoinAnimationListener(QuickPurseAnimator quickPurseAnimator,
			View coinView, View glowView) {
		owner = quickPurseAnimator;
		this.coinView = coinView;
		this.glowView = glowView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (coinView != null)
			coinView.setVisibility(4);
		if (glowView != null) {
			glowView.startAnimation(owner.scaleAnimation);
			glowView.setVisibility(View.VISIBLE);
		}
		if (coinView == owner.coinView6)
			owner.resetViews();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		if (glowView != null) {
			glowView.startAnimation(owner.scaleAnimation);
			glowView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (coinView != null)
			coinView.setVisibility(View.VISIBLE);
	}
}
