package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckBankReservePhoneRequest;

/**
 * The new number passed the check and its code is on the way: the send button gives way to the
 * countdown. A refused number shows the server's message.
 */
class CheckBankPhoneCallback extends ResponseHandler<CheckBankReservePhoneRequest> {

	final ChangeBankReservePhoneActivity activity;

	CheckBankPhoneCallback(ChangeBankReservePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(CheckBankReservePhoneRequest request) {
		activity.progressHelper.hide();
		if (request.success) {
			activity.pendingPhone = activity.newPhone;
			activity.countdownSeconds = 60;
			activity.sendCodeButton.setVisibility(View.GONE);
			activity.timerBar.setVisibility(View.VISIBLE);
			activity.smsHandler.sendMessageDelayed(activity.smsHandler.obtainMessage(SmsHandler.COUNTDOWN), 200);
		} else {
			activity.normalDialog.showError(request.errorInfo);
			activity.normalDialog.reset();
		}
	}
}
