/*
 * Handles the SMS check screen's messages. Message 57360 fills the code field from
 * Utils.getSmsVerifyCode, and 4097 ticks a once-per-second countdown shown on timerBar. Each
 * message first resets normalDialog's listener, confirm text and button mode, and any exception is
 * printed and swallowed.
 */
package com.brimelix.app.activity.me;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brimelix.app.util.Utils;

class BindCheckSmsHandler extends Handler {

	final BindBankCheckSMSActivity activity;

	BindCheckSmsHandler(BindBankCheckSMSActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		try {
			activity.normalDialog.setButtonsListener(null);
			activity.normalDialog.setForceConfirmText("确定");
			activity.normalDialog.setForceButtonMode(false);
			super.handleMessage(msg);
			switch (msg.what) {
			case 57360:
				activity.authCodeEdit.setText(Utils.getSmsVerifyCode());
				break;
			case 4097:
				// With countdown 3, ticks a second apart lower it to 2, 1 and 0; the next message
				// finds 0, shows the get-code button and hides the bar.
				if (activity.countdown >= 1) {
					activity.countdown--;
					activity.timerBar.setProgress(activity.countdown);
					activity.smsHandler.sendEmptyMessageDelayed(4097, 1000);
				} else {
					activity.getCodeButton.setVisibility(View.VISIBLE);
					activity. timerBar.setVisibility(View.GONE);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
