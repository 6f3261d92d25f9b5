/*
 * Sends a click on the back control to the activity's onBackPressed, so it acts like the system
 * back key.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

class FundsRollOutBackClickListener implements OnClickListener {
	final FundsRollOutActivity host;

	FundsRollOutBackClickListener(final FundsRollOutActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(final View v) {
		host.onBackPressed();
	}
}
