/*
 * When the cancel control is tapped, hides the activity's security dialog and then finishes
 * SetPayPwdActivity.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnClickListener;

class SetPayPwdCancelClickListener implements OnClickListener {

	final SetPayPwdActivity activity;

	SetPayPwdCancelClickListener(final SetPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.securityDialog.hideDialog();
		activity.finish();
	}
}
