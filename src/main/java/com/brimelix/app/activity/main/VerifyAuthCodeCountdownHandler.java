/*
 * Runs the countdown and SMS code fill for VerifyAuthCodeActivity. Message 4097 lowers countdown
 * each second until zero, then shows a resend button, and 57361 writes the SMS code into the
 * input.
 */
package com.brimelix.app.activity.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brimelix.app.util.Utils;

class VerifyAuthCodeCountdownHandler extends Handler {

	final VerifyAuthCodeActivity activity;
	
	VerifyAuthCodeCountdownHandler(final VerifyAuthCodeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after currentActivity becomes null are dropped, which also ends the
		// countdown chain, since nothing sends the next tick.
		if (activity.currentActivity != null) {
			switch (msg.what) {
			// 短信验证码倒计时
			case 4097:
				if (activity.countdown >= 1) {
					activity.countdown--;
					activity.timerProgressBar.setProgress(activity.countdown);
					// Sends a copy, because the dispatched message is recycled after handling.
					activity.timerHandler.sendMessageDelayed(Message.obtain(msg),
							1000);

				} else {
					activity.getCodeButton.setVisibility(View.VISIBLE);
					activity.timerProgressBar.setVisibility(View.GONE);
					activity.getCodeButton.setText("收不到？");
					activity.getCodeButton
							.setOnClickListener(new VerifyAuthCodeResendClickListener(this));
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
  

}
