/*
 * Forwards each touch to the activity's pagerTouchListener and prints any exception it throws.
 * Returns false so the touched view still processes the event.
 */
package com.brimelix.app.activity.invest;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class DelegateTouchListener implements OnTouchListener {

	final InvestDetailsActivity activity;

	DelegateTouchListener(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		try {
			activity.pagerTouchListener.onTouch(view, motionevent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
