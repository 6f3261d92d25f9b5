package com.brimelix.app.activity;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.util.LogUtil;

/**
 * The other versions' dialog result handler: a WeakActivityHandler that hands the pay password
 * dialog's answer (message 61488, the password typed) on to onVerifySuccess, and any answer on to
 * notify.
 */
public abstract class ResultListener extends WeakActivityHandler {

	static final int MSG_PASSWORD = 61488;

	public ResultListener(Activity activity) {
		super(activity);
	}

	@Override
	public void onMessage(Message msg) {
		if (msg.what == MSG_PASSWORD) {
			onVerifySuccess(msg.obj == null ? "" : msg.obj.toString(), String.valueOf(msg.what));
		} else if (msg.obj != null) {
			notify(this, msg.obj);
		}
	}

	/** The password typed; unless a screen takes it itself, it goes on to notify. */
	protected void onVerifySuccess(String result, String requestFlag) {
		notify(this, result);
	}

	public void notify(Object sender, Object p) {
		LogUtil.debug("ResultListener", "unhandled answer from " + sender);
	}
}
