/*
 * Handler tied to the activity through WeakActivityHandler and given to RepaymentPlanRequest. It
 * keeps the fragment but handles no messages itself.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class RepaymentPlanHandler extends WeakActivityHandler {
	final RepaymentPlanFragment fragment;
	
	RepaymentPlanHandler(RepaymentPlanFragment fragment, Activity activity) {
		super(activity);
		this.fragment = fragment;
	}

	@Override
	public void onMessage(Message msg) {
	}
}
