/*
 * Handles a tap on the investments entry. A user who is not logged in is sent to LoginActivity. A
 * logged-in user triggers the purse_issue_myInvest analytics event and opens
 * PurseInvestDetailActivity.
 */
package com.brimelix.app.activity.purse;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.activity.main.LoginActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;

class PurseCommonInvestListener implements View.OnClickListener {

	final PurseCommonActivity activity;

	PurseCommonInvestListener(PurseCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(!BrimelixApplication.isLoggedIn()) {
			Intent intent = new Intent(activity.currentActivity, LoginActivity.class);
			activity.startActivity(intent);
		} else {
			AnalyticsHelper.onEvent(activity.currentActivity, "purse_issue_myInvest");
			//跳转到我的投资
			Intent intent = new Intent(activity.currentActivity, PurseInvestDetailActivity.class);
			activity.startActivity(intent);
			// Called right after startActivity, so the detail screen slides in from the right
			// while this one fades out. No fromPurse extra is set here, so the detail screen reads
			// its default of false.
			activity.overridePendingTransition(R.anim.translate_in_from_right, R.anim.fade_out);
		}
	}

}
