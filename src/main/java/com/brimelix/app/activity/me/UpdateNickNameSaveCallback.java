package com.brimelix.app.activity.me;

import android.view.View;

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
		listener.activity.loadingDialog.hideLoading();
		if (req != null) {
			if (req.success) {
				BrimelixApplication.getUserInfo().status.nickNameChanged = true;
				BrimelixApplication.getUserInfo().setNickName(listener.activity.nickNameEdit.getEditableText().toString().trim());
				new UpdateUserInfoRequest(null, null).sendRequest(null);
				listener.activity.finish();
			} else {
				listener.activity.normalDialog.setConfirmListener((View.OnClickListener) null);
				listener.activity.normalDialog.setResponse(req.errorInfo);
				listener.activity.normalDialog.showDialog();
			}
		}
	}
}
