/*
 * Handles the answer to the credit card bind request sent by BindConfirmClickListener: the loading
 * dialog closes and confirm is re-evaluated before the outcome is shown.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.BindCardRequest;

/**
 * Shows the success panel once the card is bound, or the server's message.
 */
class BindCardCallback extends ResponseHandler<BindCardRequest> {

	final BindCreditCardActivity activity;

	BindCardCallback(BindCreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BindCardRequest request) {
		activity.loadingDialog.hide();
		// Confirm was disabled when the request went out; it returns only if the form is still
		// complete, so a failed bind can be retried.
		activity.confirmButton.setEnabled(activity.isFormComplete());
		if (request.success) {
			activity.bindSuccessLayout.setVisibility(View.VISIBLE);
		} else {
			activity.normalDialog.showError(request.errorInfo);
			// The dialog is reset after each message, as every other use of it on this screen
			// does.
			activity.normalDialog.reset();
		}
	}
}
