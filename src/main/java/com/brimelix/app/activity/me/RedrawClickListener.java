/*
 * Clears the doodles on ShakeFeedbackActivity's view and disables redrawText, which this listener
 * itself never turns back on.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * Wipes the doodles off the screenshot.
 */
class RedrawClickListener implements View.OnClickListener {
	final ShakeFeedbackActivity owner;

	RedrawClickListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.doodleView.clearDoodles();
		owner.redrawText.setEnabled(false);
	}
}
