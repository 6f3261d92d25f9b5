package com.brimelix.app.activity.purse;

import android.content.Intent;
import android.view.View;

/**
 * The regular purse's transfer in: from the balance into a deposit of the first term.
 */
class TransferInClickListener implements View.OnClickListener {
	final PurseRegularActivity activity;

	TransferInClickListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, PurseRegularTransferInActivity.class).putExtra("PaymentType", 4));
	}
}
