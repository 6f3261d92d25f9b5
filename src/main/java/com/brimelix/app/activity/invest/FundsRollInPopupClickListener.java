/*
 * Closes the activity's shared normal dialog when its button is clicked.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

class FundsRollInPopupClickListener implements OnClickListener {
	final FundsRollInActivity host;

	FundsRollInPopupClickListener(final FundsRollInActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(final View v) {
		host.normalDialog.hide();
	}
}
