/*
 * Opens the withdrawal instructions page. It reads the help URL from the switch config, logs a
 * withdraw_instruction event, then starts HtmlWebActivity with a title and the URL as extras.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.Utils;

class WithdrawInstructionClickListener implements
		View.OnClickListener {
	final TixianActivity activity;
	WithdrawInstructionClickListener(final TixianActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The empty check runs on the concatenated text, so only a configured empty value skips
		// the event and the page.
		String url = "" + BrimelixApplication.getSwitchConfig().urlConfig.freeSingleHelpUrl;
		if (!Utils.isEmpty(url)) {
			AnalyticsHelper.onEvent(activity.currentActivity,
					"withdraw_instruction");
			Intent activityIntent = new Intent(activity.currentActivity,
					HtmlWebActivity.class);
			activityIntent.putExtra("title", "提现说明");
			activityIntent.putExtra("url", url);
			activity.startActivity(activityIntent);
		}
	}
}
