/*
 * Checks the code typed for the new phone number. An empty code stops with a toast; otherwise the
 * trimmed number and code go to CheckNewPhoneNumberCodeRequest, and CheckCodeCallback handles the
 * result.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.widget.Toast;

import com.brimelix.app.api.request.CheckNewPhoneNumberCodeRequest;
import com.brimelix.app.util.Utils;

import java.util.HashMap;

/** Submit: the new phone's code is checked; a right code changes the number (handleCheckCodeResult). */
class NewPhoneSubmitListener implements View.OnClickListener {

	final ConfirmNewPhoneActivity activity;

	NewPhoneSubmitListener(ConfirmNewPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String code = activity.verifyCodeEdit.getText().toString().trim();
		// The code is trimmed first, so a code made only of spaces counts as empty and no request
		// is sent.
		if (Utils.isEmpty(code)) {
			Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		// The number is trimmed and kept on the activity as inputPhone; the request sends it under
		// the key id, next to the code.
		activity.inputPhone = activity.newPhoneEdit.getText().toString().trim();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", activity.inputPhone);
		map.put("code", code);
		activity.progressHelper.show();
		new CheckNewPhoneNumberCodeRequest(activity.host, new CheckCodeCallback(activity)).execute(map);
	}
}
