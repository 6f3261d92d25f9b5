/*
 * On save, reports the key "me_nickname_save" and sends an UpdateNickNameRequest with the trimmed
 * nickname. The result goes to UpdateNickNameSaveCallback.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.api.request.UpdateNickNameRequest;

import java.util.HashMap;

class UpdateNickNameSaveListener implements OnClickListener {

	final UpdateNickNameActivity activity;

	UpdateNickNameSaveListener(final UpdateNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showToast("me_nickname_save");
		HashMap<String, Object> params = new HashMap<String, Object>(1);
		params.put("nickName", activity.et_nickname.getEditableText().toString().trim() + "");
		new UpdateNickNameRequest(activity.handler, new UpdateNickNameSaveCallback(this)).sendRequest(params);
		// The loading dialog is shown after sending. The callback hides it again.
		activity.loadingDialog.showDelayed();
	}
}
