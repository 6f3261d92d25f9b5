/*
 * Shrinks SubProjectListFragment's header container to each animated height, skipping values at or
 * above its current height, so it never grows during collapse.
 */
package com.brimelix.app.activity.detail;

import android.animation.ValueAnimator;

class HeaderShrinkListener implements ValueAnimator.AnimatorUpdateListener {

	final SubProjectListFragment owner;

	HeaderShrinkListener(SubProjectListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (owner.headerContainer != null) {
			int value = (Integer) animation.getAnimatedValue();
			int preHeight = owner.headerContainer.getHeight();
			// If the header was left at 40 px, frames with values of 40 and above are skipped.
			if (value < preHeight) {
				owner.headerContainer.getLayoutParams().height = value;
				owner.headerContainer.setLayoutParams(owner.headerContainer
						.getLayoutParams());
			}
		}

	}

}
