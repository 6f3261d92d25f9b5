/*
 * Decides, for touches on the activity's lists, whether the vertical pager should take over the
 * drag. It acts only while showSpecial is set and never consumes the event.
 */
package com.brimelix.app.activity.invest;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ListTopTouchListener implements OnTouchListener {

	final InvestDetailsActivity activity;
	float previousY;
	/**
	 * Y of the current gesture's start; -1 marks a gesture that has ended, so the next move
	 * re-seeds it.
	 */
	float startY;

	ListTopTouchListener(InvestDetailsActivity activity) {
		this.activity = activity;
		previousY = 0;
		startY = 0;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (activity.showSpecial) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getY();
				activity.verticalPager.setmIsBeingDragged(false);
				// For the second list, pager dragging starts enabled only when centerPager is no
				// taller than that list.
				if (view == activity.secondListView && activity.centerPager != null) {
					activity.verticalPager.setmIsBeingDragged(activity.centerPager.getHeight() > activity.secondListView
							.getHeight() ? false : true);
				}
				activity.isRefreshing = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// hand the drag to the pager when pulling down on a list scrolled to its top
				if (activity.secondListView.getChildCount() != 0
						&& activity.secondListView.getFirstVisiblePosition() == 0) {
					View firstChildView = activity.secondListView.getChildAt(0);
					if (startY == -1f)
						startY = event.getY();
					// A downward pull counts only while the first row's top is at 0, which means
					// the list is fully scrolled up.
					if (event.getY() > startY && firstChildView.getTop() == 0) {
						activity.verticalPager.setmIsBeingDragged(true);
					} else {
						activity.verticalPager.setmIsBeingDragged(false);
					}
				}
				previousY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				break;
			}
		}
		return false;
	}
}
