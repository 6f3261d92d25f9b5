/*
 * Message handler bound to the password auth screen; onMessage ignores every message, so posting
 * to it has no effect beyond delivery.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

/**
 * 密码验证页面handler
 * 
 *
 */
class SecurityPwdAuthHandler extends WeakActivityHandler {

	final SecurityPwdAuthActivity activity;
	SecurityPwdAuthHandler(SecurityPwdAuthActivity act, Activity activity) {
		super(activity);
		this.activity = act;
	}

	@Override
	public void onMessage(Message msg) {
		
	}
	
}
