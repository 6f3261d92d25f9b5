/*
 * Handler given to the loading bar and used for show retries. Message 18 re-enables closing, shows
 * the success text and forwards 61489 to resultHandler. Message 19 shows the error and the forget
 * panel. Message 57392 keeps trying to show the dialog.
 */
package com.brimelix.app.view.dialog;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class DialogHandler extends Handler {
	final PayPwdDialog dialog;

	DialogHandler(PayPwdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 18:
			dialog.closeView.setClickable(true);
			if (dialog.dialog != null)
				dialog.dialog.setCancelable(true);
			dialog.successView.setVisibility(View.VISIBLE);
			dialog.resultHandler.sendEmptyMessage(61489);
			break;
		// Same steps as the failure branch of showResult, except that it does not finish the
		// loading bar or hide the number keyboard.
		case 19:
			dialog.closeView.setClickable(true);
			if (dialog.dialog != null)
				dialog.dialog.setCancelable(true);

			dialog.loadingLayout.setVisibility(View.GONE);
			dialog.showForgetLayout();

			dialog.errorView.setVisibility(View.VISIBLE);
			dialog.errorView.setText("支付密码错误");
			dialog.errorView.setTextColor(Color.parseColor("#F95C06"));
			dialog.errorView.setOnClickListener(null);
			dialog.forgetPasswordView.setVisibility(View.GONE);
			break;
		case 57392:
			if (dialog.dialog != null) {
				try {

					dialog.dialog.show();

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Retries every 200 ms until the window is showing, and stops once the activity is
				// null or finishing. hideDialog and destroy remove any pending retry.
				if (!dialog.dialog.isShowing() && dialog.activity != null && !dialog.activity.isFinishing()) {
					dialog.handler.sendEmptyMessageDelayed(57392, 200);
				}
			}
			break;
		}
	}
}
