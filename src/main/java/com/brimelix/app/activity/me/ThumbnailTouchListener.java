package com.brimelix.app.activity.me;

import android.view.MotionEvent;
import android.view.View;

/**
 * The thumbnail dims while pressed; the tap itself goes on to its click listener.
 */
class ThumbnailTouchListener implements View.OnTouchListener {
	final ShakeFeedbackActivity owner;

	ThumbnailTouchListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN)
			view.setAlpha(0.7f);
		else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			view.setAlpha(0.95f);
		return false;
	}
}
