/*
 * Handles the experience request's reply. A null result changes nothing. On success it broadcasts
 * the guide-success action, updates the shared purse and closes the activity. On failure it shows
 * the error in the activity's dialog, whose confirm button hides it again.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.ExperienceRequest;

class FundsRollInSubmitResultCallback extends ResponseHandler<ExperienceRequest> {
	final FundsRollInSubmitClickListener host;

	FundsRollInSubmitResultCallback(final FundsRollInSubmitClickListener host) {
		super();
		this.host = host;
	}

	@Override
	public void onResponse(final ExperienceRequest result) {
		if (result != null) {
			if (result.success) {
				LocalBroadcastHelper.sendBroadcast(new Intent("action_show_guide_success"));
				// On success the purse experience amount is set to 5000.0 before the screen closes.
				BaseActivity.appState.pocketMoney.experienceAmount = 5000.0;
				host.host.finish();
			} else {
				host.host.normalDialog.setForceConfirmText("确定");
				host.host.normalDialog.showError(result.errorInfo);
				// host.host is the activity; the listener's click hides this same dialog.
				host.host.normalDialog.setButtonsListener(new FundsRollInResultDialogClickListener(this));
				host.host.normalDialog.reset();
			}
		}
	}
}
