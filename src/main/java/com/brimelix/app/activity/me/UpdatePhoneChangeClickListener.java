/*
 * Chooses the dialog for a phone change request. With no withdrawal password, the no-password
 * dialog wins. Otherwise a blacklisted user sees the blacklist dialog.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnClickListener;

class UpdatePhoneChangeClickListener implements OnClickListener {

	final UpdatePhoneActivity activity;

	UpdatePhoneChangeClickListener(final UpdatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showToast("me_changePhoneClick");
		if (activity.user != null && !(activity.user.settings.withdrawalPassword)) {
			activity.noPwdDialog.reset();
		} else if (activity.user != null && activity.user.settings.maliciousUser) {
			activity.blacklistDialog.reset();
		} else {
			// Any other case, including a null user, shows the pay-password dialog.
			activity.payPwdDialog.resetAndShow();
		}
	}
}
