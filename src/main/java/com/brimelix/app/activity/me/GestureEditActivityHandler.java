/*
 * Handler bound to GestureEditActivity. Its onMessage override is empty, so messages reaching it
 * do nothing.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class GestureEditActivityHandler extends WeakActivityHandler {

	final GestureEditActivity activity;

	GestureEditActivityHandler(GestureEditActivity activity2, Activity a) {
		super(a);
		this.activity = activity2;
	}

	@Override
	public void onMessage(Message msg) {
	}

}
