/*
 * Closes the roll-out activity's shared normal dialog when its button is clicked.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

class FundsRollOutPopupClickListener implements OnClickListener {
	final FundsRollOutActivity host;

	FundsRollOutPopupClickListener(final FundsRollOutActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(final View v) {
		host.normalDialog.hide();
	}
}
