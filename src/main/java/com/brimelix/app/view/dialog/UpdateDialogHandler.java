/*
 * Handles message 57392 for an UpdateDialog in its onMessage override. It shows the dialog and,
 * while the dialog is still not showing and the activity is alive, posts the same message again
 * after 200 ms.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class UpdateDialogHandler extends WeakActivityHandler {
	final UpdateDialog owner;

	UpdateDialogHandler(UpdateDialog updateDialog, Activity activity) {
		super(activity);
		this.owner = updateDialog;
	}

	@Override
	public void onMessage(Message msg) {
		if (msg.what == 57392
				&& owner.dialog != null) {
			try {
				owner.dialog.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// release nulls the activity, ending the retries.
			if (owner.dialog.isShowing() == false && owner.activity != null && !owner.activity.isFinishing()) {
				owner.handler.sendEmptyMessageDelayed(
						57392, 200L);
			}
		}
	}
}
