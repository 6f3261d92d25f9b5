/*
 * Sends a click on the back control to the activity's onBackPressed, so it acts like the system
 * back key.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

class FundsRollInBackClickListener implements OnClickListener {
	final FundsRollInActivity host;

	FundsRollInBackClickListener(final FundsRollInActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(final View v) {
		host.onBackPressed();
	}
}
