/*
 * When a dialog reports cancellation, such as by the back key, hides the security dialog and
 * finishes SetPayPwdActivity.
 */
package com.brimelix.app.activity.me;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class SetPayPwdCancelListener implements OnCancelListener {

	final SetPayPwdActivity activity;

	SetPayPwdCancelListener(final SetPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.securityDialog.hideDialog();
		activity.finish();
	}
}
