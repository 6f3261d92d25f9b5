/*
 * Decides for head-list touches whether the vertical pager takes over the drag; it never consumes
 * the event.
 */
package com.brimelix.app.activity.invest;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ScrollDragTouchListener implements OnTouchListener {

	final InvestDetailsActivity activity;
	float previousY;
	float startY;

	ScrollDragTouchListener(InvestDetailsActivity activity) {
		this.activity = activity;
		previousY = 0;
		startY = 0;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			// A gesture starts pager-draggable only when the head and special views together fit
			// within the pager's height.
			activity.verticalPager.setmIsBeingDragged(!(activity.headView.getHeight() + activity.specialView.getHeight() > activity.verticalPager
					.getHeight()));
			break;
		case MotionEvent.ACTION_MOVE:
			if (activity.headListView.getChildCount() != 0) {
				// The drag passes to the pager only for an upward move, below both the start and
				// previous Y, with the last row's bottom within 8 px of the list's height; a list
				// height of 800 with a bottom of 805 qualifies.
				View lastChildView = activity.headListView.getChildAt(activity.headListView.getChildCount() - 1);
				// hand the drag to the pager once the list is scrolled up to its bottom
				if (!(event.getY() < startY && event.getY() < previousY && lastChildView.getBottom() <= activity.headListView
						.getHeight() + 8)) {
					activity.verticalPager.setmIsBeingDragged(false);
				} else {
					activity.verticalPager.setmIsBeingDragged(true);
				}
			}
			previousY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		return false;
	}
}
