/*
 * Touch listener that returns true for every event, consuming all touches on its view.
 */
package com.brimelix.app.activity.detail;

import android.view.MotionEvent;
import android.view.View;

/**
 * 屏障层
 */
class FeedbackTouchBlocker implements View.OnTouchListener {

	final InvestRecordFragment owner;

	FeedbackTouchBlocker(InvestRecordFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
