/*
 * Touch listener on the repayment root view. Returning true consumes every touch, so touches on
 * the root go no further.
 */
package com.brimelix.app.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class RepaymentTouchListener implements View.OnTouchListener {
	final RepaymentPlanFragment fragment;
	
	RepaymentTouchListener(RepaymentPlanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
