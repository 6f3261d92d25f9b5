package com.brimelix.app.activity.purse;

import android.content.Intent;
import android.view.View;

/**
 * The regular purse's transfer out: a deposit leaves at the end of its term, so this opens the user's deposits, where each one's end is chosen.
 */
class TransferOutClickListener implements View.OnClickListener {
	final PurseRegularActivity activity;

	TransferOutClickListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FixedDepositListActivity.class));
	}
}
