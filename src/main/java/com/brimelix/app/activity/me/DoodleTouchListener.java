package com.brimelix.app.activity.me;

import android.view.MotionEvent;
import android.view.View;

/**
 * A doodle stroke makes the screenshot worth redrawing; the view itself draws the stroke.
 */
class DoodleTouchListener implements View.OnTouchListener {
	final ShakeFeedbackActivity owner;

	DoodleTouchListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			owner.redrawText.setEnabled(true);
		return false;
	}
}
