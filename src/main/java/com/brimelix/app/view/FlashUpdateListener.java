/*
 * Applies the same circle mapping as CrossfadeUpdateListener to the flash value, which runs from 0
 * to 1.5. It ends with both circles transparent at scale 2.
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;

class FlashUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final QuickPurseAnimator owner;

	FlashUpdateListener(QuickPurseAnimator quickpurseanimator) {
		owner = quickpurseanimator;
	}

	public void onAnimationUpdate(ValueAnimator valueanimator) {
		// At v=0.5 the left circle stays opaque at scale 1, while the right is half transparent at
		// scale 1.5.
		float f = 1.5F - ((Float) valueanimator.getAnimatedValue()).floatValue();
		float f1 = 1.0F - ((Float) valueanimator.getAnimatedValue()).floatValue();
		float f2 = 1.0F + ((Float) valueanimator.getAnimatedValue()).floatValue();
		float f3 = 0.5F + ((Float) valueanimator.getAnimatedValue()).floatValue();
		owner.circleLeft.setAlpha(Math.min(f, 1.0F));
		owner.circleRight.setAlpha(Math.max(f1, 0.0F));
		owner.setViewScale(owner.circleLeft, Math.max(f3, 1.0F));
		owner.setViewScale(owner.circleRight, Math.min(f2, 2.0F));
	}
}
