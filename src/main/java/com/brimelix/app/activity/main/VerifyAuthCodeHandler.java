/*
 * Weak-activity handler subclass whose onMessage does nothing; it only keeps the
 * VerifyAuthCodeActivity reference and passes act to the base class.
 */
package com.brimelix.app.activity.main;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class VerifyAuthCodeHandler extends WeakActivityHandler {

	final VerifyAuthCodeActivity activity;

	VerifyAuthCodeHandler(final VerifyAuthCodeActivity activity, final Activity act){
		super(act);
		this.activity = activity;
	}
	
	@Override
	public void onMessage(Message msg) {
	}
}
