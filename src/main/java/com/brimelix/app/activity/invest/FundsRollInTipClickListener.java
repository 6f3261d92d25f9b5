/*
 * Hides the soft keyboard for the activity's currentActivity when the tip area is clicked.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.util.KeyboardUtil;

class FundsRollInTipClickListener implements OnClickListener {
	final FundsRollInActivity host;

	FundsRollInTipClickListener(final FundsRollInActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(final View v) {
		KeyboardUtil.hideKeyboard(host.currentActivity);
	}
}
