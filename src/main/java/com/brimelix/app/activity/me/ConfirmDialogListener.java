/*
 * Click handler for the phone dialog's confirm button: it hides the normal dialog, then selects
 * the whole phone field so the next typing replaces it.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class ConfirmDialogListener implements View.OnClickListener {

	final ChangeBankReservePhoneActivity activity;

	ConfirmDialogListener(ChangeBankReservePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// "好的": the number is typed again.
		activity.normalDialog.hide();
		activity.phoneEdit.selectAll();
	}
}
