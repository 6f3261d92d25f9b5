/*
 * Placeholder tap: it shows the loading dialog, then reloads page 1 through dismissDialogs, which
 * also dismisses the dialog when the user is logged out.
 */
package com.brimelix.app.activity.purse;

import android.view.View;

class PurseInvestRetryListener implements View.OnClickListener {

	final PurseInvestDetailActivity activity;

	PurseInvestRetryListener(PurseInvestDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//显示等待框
		activity.loadingDialog.showDelayed();
		activity.dismissDialogs();
	}
	
}
