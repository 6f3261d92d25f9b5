/*
 * Returns true for every touch, so the view it is set on swallows all touches and its parents get
 * none.
 */
package com.brimelix.app.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class OverlayTouchBlocker implements View.OnTouchListener {
	final PromptDialog holder;

	OverlayTouchBlocker(PromptDialog promptDialog) {
		this.holder = promptDialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
