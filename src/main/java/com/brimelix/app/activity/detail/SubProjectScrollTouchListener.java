/*
 * Hides the header while the user drags and shows it on release. Each event is then forwarded to
 * the list's onTouchEvent, so scrolling still works although this listener consumes it.
 */
package com.brimelix.app.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class SubProjectScrollTouchListener implements View.OnTouchListener {

	final SubProjectListFragment owner;
	private long lastDownTime;

	SubProjectScrollTouchListener(SubProjectListFragment owner) {
		this.owner = owner;
		this.lastDownTime = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastDownTime = System.currentTimeMillis();
		}
		// Only moves more than 200 ms after the last down collapse the header: a move at 150 ms
		// leaves it alone, one at 250 ms starts collapsing.
		if (event.getAction() == MotionEvent.ACTION_MOVE
				&& System.currentTimeMillis() - lastDownTime > 200) {
			if (owner.expandAnimator.isRunning()) {
				owner.expandAnimator.cancel();
			}
			if (!owner.collapseAnimator.isRunning()) {
				owner.collapseAnimator.start();
			}
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP) {
			if (owner.collapseAnimator.isRunning()) {
				owner.collapseAnimator.cancel();
			}
			if (!owner.expandAnimator.isRunning()) {
				owner.expandAnimator.start();
			}
		}
		owner.listView.onTouchEvent(event);
		return true;
	}
}
