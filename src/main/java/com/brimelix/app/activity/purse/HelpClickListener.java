package com.brimelix.app.activity.purse;

import android.view.View;
import com.brimelix.app.application.BrimelixApplication;

/**
 * The question mark on the regular purse page: opens the common questions page.
 */
class HelpClickListener implements View.OnClickListener {
	final PurseRegularActivity activity;

	HelpClickListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.gotoActivityMiscWeb(BrimelixApplication.getSwitchConfig().urlConfig.commonProblemUrl, "常见问题");
	}
}
