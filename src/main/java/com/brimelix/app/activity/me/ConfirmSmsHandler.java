package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.util.Utils;

/**
 * The new phone's code: a new SMS (0xE011) fills the code field; the resend countdown ticks each second.
 */
class ConfirmSmsHandler extends WeakActivityHandler {
	static final int SMS_READ = 0xE011;
	static final int TICK = 0x1001;

	final ConfirmNewPhoneActivity activity;

	ConfirmSmsHandler(ConfirmNewPhoneActivity activity, Activity ctx) {
		super(ctx);
		this.activity = activity;
	}

	/** A code was sent to the new phone: the send button gives way to the countdown. */
	static void startCountdown(ConfirmNewPhoneActivity activity) {
		activity.countdownSeconds = 60;
		activity.sendCodeButton.setVisibility(View.GONE);
		activity.timerBar.setVisibility(View.VISIBLE);
		activity.smsHandler.removeMessages(TICK);
		activity.smsHandler.sendEmptyMessage(TICK);
	}

	@Override
	public void onMessage(Message msg) {
		if (msg.what == SMS_READ) {
			activity.verifyCodeEdit.setText(Utils.getSmsVerifyCode());
		} else if (msg.what == TICK) {
			if (activity.countdownSeconds >= 1) {
				activity.timerBar.setProgress(activity.countdownSeconds);
				activity.countdownSeconds--;
				sendEmptyMessageDelayed(TICK, 1000);
			} else {
				activity.sendCodeButton.setVisibility(View.VISIBLE);
				activity.timerBar.setVisibility(View.GONE);
			}
		}
	}
}
