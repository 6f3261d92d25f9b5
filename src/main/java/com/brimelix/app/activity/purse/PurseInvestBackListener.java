/*
 * Back button in the top bar of the investment detail screen; it calls onBackPressed so the normal
 * back behaviour applies.
 */
package com.brimelix.app.activity.purse;

import android.view.View;

class PurseInvestBackListener implements View.OnClickListener {

	final PurseInvestDetailActivity activity;

	PurseInvestBackListener(PurseInvestDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
