/*
 * Turns every change reported on the observed content into one MSG_SMS_ARRIVED message; the
 * handler then decides whether to read a code.
 */
package com.brimelix.app.activity.main;

import android.database.ContentObserver;
import android.os.Handler;

// 短信库变化时通知页面读取验证码
class ForgetPwdSmsObserver extends ContentObserver {
	final ForgetLoginPwdActivity activity;
	private final Handler handler;

	ForgetPwdSmsObserver(ForgetLoginPwdActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		// selfChange is not checked.
		handler.sendEmptyMessage(ForgetPwdSmsHandler.MSG_SMS_ARRIVED);
	}
}
