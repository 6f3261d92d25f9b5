/*
 * Response handler that casts each reply to RepaymentPlanRequest and passes it to
 * RepaymentPlanFragment.showRepayments, which ignores null, unsuccessful or plan-less requests. In
 * this package it is only paired with a RepaymentPlanRequest.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RepaymentPlanRequest;

class RepaymentPlanCallback extends ResponseHandler {
	final RepaymentPlanFragment fragment;
	
	RepaymentPlanCallback(RepaymentPlanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(HttpRequest response) {
		onRepaymentLoaded((RepaymentPlanRequest) response);
	}
	
	public void onRepaymentLoaded(final RepaymentPlanRequest response) {
		fragment.showRepayments(response);
	}
}
