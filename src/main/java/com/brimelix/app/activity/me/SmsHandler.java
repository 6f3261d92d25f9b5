package com.brimelix.app.activity.me;

import android.os.Message;
import android.view.View;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.util.Utils;

/**
 * Fills in the code from a new SMS (READ_SMS granted or the SMS store changed) and runs the
 * one-second countdown of the send button.
 */
class SmsHandler extends WeakActivityHandler {
	static final int READ_CODE = 0xE011;
	static final int COUNTDOWN = 4097;

	final ChangeBankReservePhoneActivity activity;

	SmsHandler(ChangeBankReservePhoneActivity activity, ChangeBankReservePhoneActivity instance) {
		super(instance);
		this.activity = activity;
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case READ_CODE:
			String code = Utils.getSmsVerifyCode();
			if (!Utils.isEmpty(code)) {
				activity.codeEdit.setText(code);
			}
			break;
		case COUNTDOWN:
			if (activity.countdownSeconds >= 1) {
				activity.countdownSeconds--;
				activity.timerBar.setProgress(activity.countdownSeconds);
				sendMessageDelayed(obtainMessage(COUNTDOWN), 1000);
				return;
			}
			activity.timerBar.setVisibility(View.GONE);
			activity.sendCodeButton.setVisibility(View.VISIBLE);
			activity.sendCodeButton.setText("重新获取");
			break;
		default:
		}
	}
}
