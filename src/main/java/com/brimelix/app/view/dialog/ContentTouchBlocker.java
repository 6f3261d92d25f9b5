/*
 * Returns true for every touch, consuming it so neither the view's own handling nor its parents
 * see it.
 */
package com.brimelix.app.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class ContentTouchBlocker implements View.OnTouchListener {
	ContentTouchBlocker(PromptDialog promptDialog) {
		this.holder = promptDialog;
	}

	final PromptDialog holder;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
