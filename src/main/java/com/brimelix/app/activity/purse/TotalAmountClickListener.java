package com.brimelix.app.activity.purse;

import android.content.Intent;
import android.view.View;

/**
 * The total of the deposits: opens the user's deposits.
 */
class TotalAmountClickListener implements View.OnClickListener {
	final PurseRegularActivity activity;

	TotalAmountClickListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FixedDepositListActivity.class));
	}
}
