/*
 * Consumes every touch on the view it is attached to by returning true, so the view handles none
 * itself.
 */
package com.brimelix.app.activity.me;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class SetPayPwdTouchBlocker implements OnTouchListener {

	final SetPayPwdActivity activity;

	SetPayPwdTouchBlocker(final SetPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
