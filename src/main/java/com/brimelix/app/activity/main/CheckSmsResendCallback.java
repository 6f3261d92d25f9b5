/*
 * Callback for the old-phone code request sent from CheckSmsSendClickListener; it reaches the
 * activity through that listener, hiding the loading dialog before handling the send result.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.SendOldPhoneNumberCodeRequest;

class CheckSmsResendCallback extends
		ResponseHandler<SendOldPhoneNumberCodeRequest> {
	final CheckSmsSendClickListener listener;
	CheckSmsResendCallback(final CheckSmsSendClickListener listener) {
		this.listener = listener;
	}
	@Override
	public void onResponse(SendOldPhoneNumberCodeRequest response) {
		listener.activity.loadingDialog.hide();
		listener.activity.handleSendCodeResult(response);
	}
}
