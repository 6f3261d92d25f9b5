package com.brimelix.app.activity.me;

import android.view.View;

/**
 * A tap on the small screenshot opens the doodle editor too.
 */
class ScreenshotClickListener implements View.OnClickListener {
	final ShakeFeedbackActivity owner;

	ScreenshotClickListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.isAnimating)
			return;
		owner.isAnimating = true;
		owner.zoomAnimator.start();
	}
}
