/*
 * Hides the activity's normal dialog after a failed submit; host.host.host goes from the result
 * callback through the submit click listener to the activity.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

class FundsRollInResultDialogClickListener implements OnClickListener {
	final FundsRollInSubmitResultCallback host;

	FundsRollInResultDialogClickListener(final FundsRollInSubmitResultCallback host) {
		this.host = host;
	}

	@Override
	public void onClick(final View v) {
		host.host.host.normalDialog.hide();
	}
}
