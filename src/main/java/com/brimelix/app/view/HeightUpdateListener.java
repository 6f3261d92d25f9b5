/*
 * Moves the big coin down by setting its top margin to each animated value, from 0 to its layout
 * height.
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final QuickPurseAnimator owner;

	HeightUpdateListener(QuickPurseAnimator quickpurseanimator) {
		owner = quickpurseanimator;
	}

	public void onAnimationUpdate(ValueAnimator valueanimator) {
		((RelativeLayout.LayoutParams) owner.bigCoin
				.getLayoutParams()).topMargin = ((Integer) valueanimator
				.getAnimatedValue()).intValue();
		// Setting the params back requests a new layout; changing the field alone does not move
		// the view. The cast requires a RelativeLayout parent.
		owner.bigCoin.setLayoutParams(owner.bigCoin.getLayoutParams());
	}
}
