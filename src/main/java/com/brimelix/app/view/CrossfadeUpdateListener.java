/*
 * Crossfades the two circles from the pulse animator's value v: left alpha is min(1.5-v, 1), right
 * alpha is max(1-v, 0), left scale is max(0.5+v, 1) and right scale is min(1+v, 2).
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;

class CrossfadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final QuickPurseAnimator owner;

	CrossfadeUpdateListener(QuickPurseAnimator quickpurseanimator) {
		owner = quickpurseanimator;
	}

	public void onAnimationUpdate(ValueAnimator valueanimator) {
		float f = 1.5F - ((Float) valueanimator.getAnimatedValue()).floatValue();
		float f1 = 1.0F - ((Float) valueanimator.getAnimatedValue()).floatValue();
		float f2 = 1.0F + ((Float) valueanimator.getAnimatedValue()).floatValue();
		float f3 = 0.5F + ((Float) valueanimator.getAnimatedValue()).floatValue();
		// At v=0 both circles are opaque at scale 1; at v=1 the left is half opaque at scale 1.5
		// and the right is transparent at scale 2.
		owner.circleLeft.setAlpha(Math.min(f, 1.0F));
		owner.circleRight.setAlpha(Math.max(f1, 0.0F));
		owner.setViewScale(owner.circleLeft, Math.max(f3, 1.0F));
		owner.setViewScale(owner.circleRight, Math.min(f2, 2.0F));
	}
}
