/*
 * Handles the nickname update response. The loading dialog is hidden first. On success it marks
 * the nickname as changed, stores the trimmed field text, and sends an UpdateUserInfoRequest
 * before finishing. On failure it shows the request's error with no confirm action.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UpdateNickNameRequest;
import com.brimelix.app.api.request.UpdateUserInfoRequest;
import com.brimelix.app.application.BrimelixApplication;

class UpdateNickNameSaveCallback extends ResponseHandler<UpdateNickNameRequest> {

	final UpdateNickNameSaveListener listener;

	UpdateNickNameSaveCallback(final UpdateNickNameSaveListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResponse(UpdateNickNameRequest req) {
		listener.activity.loadingDialog.hide();
		// A null request only hides the loading dialog, leaving the screen open.
		if (req != null) {
			if (req.success) {
				BrimelixApplication.getUserInfo().settings.changeNickName = true;
				// The nickname is read from the field again at response time, not from the sent
				// parameters.
				BrimelixApplication.getUserInfo().setNickName(listener.activity.et_nickname.getEditableText().toString().trim());
				new UpdateUserInfoRequest(null, null).sendRequest(null);
				listener.activity.finish();
			} else {
				listener.activity.normalDialog.setConfirmListener(null);
				listener.activity.normalDialog.showError(req.errorInfo);
				listener.activity.normalDialog.reset();
			}
		}
	}
}
