/*
 * Handles GestureEditActivity messages. Message 4120 carries a finished CheckLoginPasswordRequest
 * in msg.obj: success closes the password dialog, and failure shows a PromptDialog. Message 917520
 * waits for the window to appear before resetting normalDialog.
 */
package com.brimelix.app.activity.me;

import android.os.Handler;
import android.os.Message;

import com.brimelix.app.api.request.CheckLoginPasswordRequest;
import com.brimelix.app.view.dialog.PromptDialog;

class GestureEditHandler extends Handler {

	final GestureEditActivity activity;

	GestureEditHandler(GestureEditActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4120:
			activity.loadingDialog.hide();
			CheckLoginPasswordRequest request = (CheckLoginPasswordRequest) msg.obj;
			if (request.success) {
				activity.normalDialog.hide();
			} else {
				PromptDialog dialog = new PromptDialog(activity, "密码错误", false,
						true, true);
				dialog.reset();
			}
			break;
		case 917520:
			// Until the decor view is shown, the message is posted again every 50 ms.
			if (activity.getWindow().getDecorView().isShown()) {
				activity.normalDialog.reset();
			} else {
				activity.handler9.sendEmptyMessageDelayed(
						917520, 50);
			}
			break;
		}
	}
}
