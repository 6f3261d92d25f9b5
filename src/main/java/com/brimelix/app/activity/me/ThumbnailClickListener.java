package com.brimelix.app.activity.me;

import android.view.View;

/**
 * A tap on the thumbnail opens the doodle editor on the screenshot.
 */
class ThumbnailClickListener implements View.OnClickListener {
	final ShakeFeedbackActivity owner;

	ThumbnailClickListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.isAnimating)
			return;
		owner.trackEvent("shakeToShot_edit");
		owner.isAnimating = true;
		owner.zoomAnimator.start();
	}
}
