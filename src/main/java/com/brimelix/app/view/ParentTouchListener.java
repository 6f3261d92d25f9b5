package com.brimelix.app.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the parent by CircleCorlorTextView.setParentView: touches on the parent give the text
 * view the same pressed look as its own touches. The parent keeps handling the event.
 */
class ParentTouchListener implements View.OnTouchListener {
	final CircleCorlorTextView textView;
	final View parent;

	ParentTouchListener(CircleCorlorTextView textView, View parent) {
		this.textView = textView;
		this.parent = parent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Same rule as CircleCorlorTextView.onTouchEvent: down and move press, the rest release.
		textView.pressed = (event.getAction() == MotionEvent.ACTION_DOWN)
				|| (event.getAction() == MotionEvent.ACTION_MOVE);
		textView.postInvalidate();
		return false;
	}
}
