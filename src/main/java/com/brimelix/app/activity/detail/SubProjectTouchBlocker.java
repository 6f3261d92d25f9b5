/*
 * Touch listener that returns true for every event, consuming all touches on the fragment's root
 * view.
 */
package com.brimelix.app.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class SubProjectTouchBlocker implements View.OnTouchListener {

	final SubProjectListFragment owner;

	SubProjectTouchBlocker(SubProjectListFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
