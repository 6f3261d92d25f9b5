/*
 * Decides for each touch on the rank list whether the enclosing secondListView may intercept the
 * gesture. A downward pull at the top of the list can go to the outer pager, while other drags
 * stay with the list. It keeps downY from the down event and shares the activity's isRefreshing
 * flag. onTouch returns false, so the list still receives every event.
 */
package com.brimelix.app.activity.invest;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class InvestDetailsTouchListener implements OnTouchListener {
	final InvestDetailsActivity activity;
	float lastY;
	float downY;

	InvestDetailsTouchListener(final InvestDetailsActivity pActivity) {
		activity = pActivity;
		lastY = 0;
		downY = 0;
	}
	
	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		// Returning here also means getChildAt(0) below is never read on an empty list.
		if (activity.rankListView.getChildCount() == 0) {
			// no data , so disable the touch event
			return false;
		}

		try {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downY = event.getY();
				activity.secondListView.requestDisallowInterceptTouchEvent(true);
				activity.verticalPager.setmIsBeingDragged(true);
				activity.isRefreshing = false;
			}

			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				activity.secondListView.requestDisallowInterceptTouchEvent(true);
				// 列表已在顶部且手指向下滑动时，允许外层拦截触摸事件
				if (activity.rankListView.getFirstVisiblePosition() == 0
						&& activity.rankListView.getChildAt(0).getTop() >= 0 && event.getY() > downY) {

					// Example: a press at 200 that moves to 250 is within 100 px, so isRefreshing
					// is set and the parent may intercept, and a later move to 350 keeps that. A
					// pull whose first reported move already exceeds 100 px leaves isRefreshing
					// false and stays with the list.
					if (event.getY() - downY > 100) {
						activity.secondListView.requestDisallowInterceptTouchEvent(true);
						if (activity.isRefreshing) {
							activity.verticalPager.setmIsBeingDragged(true);
							activity.secondListView.requestDisallowInterceptTouchEvent(false);
						}
					} else {
						activity.isRefreshing = true;
						activity.verticalPager.setmIsBeingDragged(true);
						activity.secondListView.requestDisallowInterceptTouchEvent(false);
					}
				}
				lastY = event.getY();
			}

			// Lifting the finger away from the top of the list keeps interception blocked.
			if (event.getAction() == MotionEvent.ACTION_UP
					&& (activity.rankListView.getFirstVisiblePosition() != 0 || activity.rankListView
					        .getChildAt(0).getTop() < 0)) {
				activity.secondListView.requestDisallowInterceptTouchEvent(true);
			}

			// A cancelled gesture away from the top is treated the same as lifting the finger.
			if (event.getAction() == MotionEvent.ACTION_CANCEL
					&& (activity.rankListView.getFirstVisiblePosition() != 0 || activity.rankListView
					        .getChildAt(0).getTop() < 0)) {
				activity.secondListView.requestDisallowInterceptTouchEvent(true);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return false;
	}
}
