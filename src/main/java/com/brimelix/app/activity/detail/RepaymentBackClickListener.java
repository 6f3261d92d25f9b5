/*
 * Back button handler for RepaymentPlanFragment's title bar. It calls onBackPressed on the
 * attached activity and does nothing once the soft reference is empty.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.view.View;

class RepaymentBackClickListener implements View.OnClickListener {
	final RepaymentPlanFragment fragment;
	
	RepaymentBackClickListener(RepaymentPlanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.activityRef.get() != null) {
			((Activity) fragment.activityRef.get()).onBackPressed();
		}
	}
}
