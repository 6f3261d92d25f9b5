/*
 * Logs a calculator analytics event when a touch starts. Returning false leaves the event
 * unconsumed, so the view's own click handling still runs.
 */
package com.brimelix.app.activity.invest;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.brimelix.app.event.AnalyticsHelper;

class CalculatorTouchListener implements OnTouchListener {

	final InvestDetailsActivity activity;

	CalculatorTouchListener(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent ev) {
		// Only ACTION_DOWN is checked, so one gesture logs once.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			AnalyticsHelper.onEvent(activity.currentActivity, "investDetails_calculatorBtn");
		}
		return false;
	}
}
