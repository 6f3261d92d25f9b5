package com.brimelix.app.activity.me;

import android.view.View;

/**
 * The top bar's back goes through the screen's own back handling.
 */
class ShakeTitleBackListener implements View.OnClickListener {
	final ShakeFeedbackActivity owner;

	ShakeTitleBackListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.handleBackPress();
	}
}
