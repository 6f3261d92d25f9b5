/*
 * Handles message 57392 for a LoadingDialog: re-attaches the rotate animation and shows the
 * dialog. While the dialog is still not showing, it reposts itself after 200 ms.
 */
package com.brimelix.app.view.dialog;

import android.os.Handler;
import android.os.Message;

class LoadingDialogHandler extends Handler {
	final LoadingDialog loading;

	LoadingDialogHandler(LoadingDialog loadingDialog) {
		this.loading = loadingDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 57392
				&& loading.dialog != null) {
			try {
                loading.coinView.setAnimation(loading.rotateAnimation);
				loading.dialog.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// dismiss nulls the activity, which ends the retries.
			if (loading.dialog.isShowing() == false && loading.activity != null && !loading.activity.isFinishing()) {
				loading.handler.sendEmptyMessageDelayed(
						57392, 200L);
			}
		}
	}
}
