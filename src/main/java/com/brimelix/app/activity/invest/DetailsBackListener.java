/*
 * Click handler that calls finish on the held transfer-out details activity, the same single step
 * the calculator's back listener takes.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the transfer-out details.
 */
class DetailsBackListener implements OnClickListener {

	final MyInvestTransferOutDetailsActivity activity;

	DetailsBackListener(MyInvestTransferOutDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
