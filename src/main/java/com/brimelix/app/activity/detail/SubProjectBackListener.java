/*
 * Click listener that sends a back press to SubProjectListFragment's activity while its soft
 * reference still holds one.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.view.View;

class SubProjectBackListener implements View.OnClickListener {

	final SubProjectListFragment owner;

	SubProjectBackListener(SubProjectListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.activityRef.get() != null) {
			((Activity) owner.activityRef.get()).onBackPressed();
		}
	}
}
