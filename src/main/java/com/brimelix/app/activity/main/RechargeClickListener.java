/*
 * Opens ChongzhiActivity from the held TixianActivity, building the intent from its
 * currentActivity context and starting it on the activity itself.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

class RechargeClickListener implements View.OnClickListener {
	final TixianActivity activity;
	RechargeClickListener(final TixianActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.currentActivity, ChongzhiActivity.class);
		activity.startActivity(intent);
	}
}
