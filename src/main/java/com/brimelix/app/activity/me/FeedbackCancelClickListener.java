/*
 * Cancel goes through the activity's back handling, so it behaves like the back key.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class FeedbackCancelClickListener implements View.OnClickListener {
	final ShakeEditFeedbackActivity owner;

	FeedbackCancelClickListener(ShakeEditFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.onBackPressed();
	}
}
