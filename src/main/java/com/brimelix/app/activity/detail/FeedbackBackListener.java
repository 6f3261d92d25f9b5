/*
 * Click listener that, if the owning InvestRecordFragment's activity reference still holds an
 * activity, sends that activity a back press.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.view.View;

/**
 * 返回
 */
class FeedbackBackListener implements View.OnClickListener {

	final InvestRecordFragment owner;

	FeedbackBackListener(InvestRecordFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.activityRef.get() != null) {
			((Activity) owner.activityRef.get()).onBackPressed();
		}
	}
}
