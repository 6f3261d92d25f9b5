package com.brimelix.app.activity.me;

import android.view.View;

/**
 * "继续使用": the shake screenshot stays on; the screen closes.
 */
class KeepUsingListener implements View.OnClickListener {
	final ShakeFeedbackActivity owner;

	KeepUsingListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.confirmDialog.hide();
		owner.finish();
	}
}
