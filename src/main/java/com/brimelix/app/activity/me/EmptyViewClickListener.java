package com.brimelix.app.activity.me;

import android.view.View;

/**
 * A tap on the empty area leaves: the screenshot grows back and the screen closes.
 */
class EmptyViewClickListener implements View.OnClickListener {
	final ShakeFeedbackActivity owner;

	EmptyViewClickListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.isAnimating)
			return;
		owner.isAnimating = true;
		owner.playExitAnimation();
	}
}
