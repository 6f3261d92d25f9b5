/*
 * Logs a refresh event with the owner's context, then forwards the click to the owner's current
 * retry listener if one is set.
 */
package com.brimelix.app.view;

import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;

class RetryClickListener implements View.OnClickListener {
	final EmptyDataView owner;

	RetryClickListener(EmptyDataView emptydataview) {
		owner = emptydataview;
	}

	public void onClick(View v) {
		AnalyticsHelper.onEvent(owner.context, "netError_page_refresh");
		if (owner.retryListener != null)
			owner.retryListener.onClick(v);
	}
}
