/*
 * Runs the code countdown on the activity's timer handler and fills in SMS codes. Message 4097
 * ticks once a second until zero, then offers a resend button, and 57361 writes the received code
 * into the input.
 */
package com.brimelix.app.activity.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brimelix.app.util.Utils;

class CheckSmsCountdownHandler extends Handler {
	final CheckSmsCodeActivity activity;
	CheckSmsCountdownHandler(final CheckSmsCodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.hide();
		switch (msg.what) {
		// 短信验证码倒计时
		case 4097:
			// Each tick lowers countdownSeconds by one; starting at 60, the bar steps 59, 58 and
			// so on down to 0, and the tick after that takes the else branch.
			if (activity.countdownSeconds >= 1) {
				activity.countdownSeconds--;
				activity.timerProgress.setProgress(activity.countdownSeconds);
				// Sends a copy, because the message being handled is recycled after dispatch and
				// cannot be sent again.
				activity.timerHandler.sendMessageDelayed(Message.obtain(msg),
						1000);

			} else {
				activity.authCodeInput.setText("");
				activity.getCodeButton.setVisibility(View.VISIBLE);
				activity.timerProgress.setVisibility(View.GONE);
				activity.getCodeButton.setText("收不到？");
				activity.getCodeButton
						.setOnClickListener(new CheckSmsResendClickListener(this));
			}

			break;
		case 57361:
			activity.authCodeInput.setText(Utils.getSmsVerifyCode());
			break;
		 default :
                 break;
		}
	}
}
