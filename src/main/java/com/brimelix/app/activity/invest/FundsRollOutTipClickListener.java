/*
 * Hides the soft keyboard on a tip click, but only when the activity's currentActivity is set; a
 * null reference is skipped.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.util.KeyboardUtil;

class FundsRollOutTipClickListener implements OnClickListener {
	final FundsRollOutActivity host;

	FundsRollOutTipClickListener(final FundsRollOutActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(final View v) {
		if (host.currentActivity != null) {
			KeyboardUtil.hideKeyboard(host.currentActivity);
		}
	}
}
