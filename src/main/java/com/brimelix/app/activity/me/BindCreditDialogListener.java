package com.brimelix.app.activity.me;

import android.content.DialogInterface;

/**
 * The loading dialog was cancelled: the confirm button comes back.
 */
class BindCreditDialogListener implements DialogInterface.OnCancelListener {

	final BindCreditCardActivity activity;

	BindCreditDialogListener(BindCreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.confirmButton.setEnabled(activity.isFormComplete());
	}
}
