/*
 * Grows SubProjectListFragment's header container to each animated height, skipping values at or
 * below its current height, so it never shrinks during expansion.
 */
package com.brimelix.app.activity.detail;

import android.animation.ValueAnimator;

class HeaderExpandListener implements ValueAnimator.AnimatorUpdateListener {

	final SubProjectListFragment owner;

	HeaderExpandListener(SubProjectListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (owner.headerContainer != null) {
			int value = (Integer) animation.getAnimatedValue();
			int preHeight = owner.headerContainer.getHeight();
			// If the header was left at 60 px, frames with values up to 60 are skipped.
			if (value > preHeight) {
				owner.headerContainer.getLayoutParams().height = value;
				owner.headerContainer.setLayoutParams(owner.headerContainer
						.getLayoutParams());
			}

		}

	}

}
