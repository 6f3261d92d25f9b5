package com.brimelix.app.activity.purse;

import android.app.Activity;
import com.brimelix.app.activity.ResultListener;

/**
 * Ends the page's pull to refresh once the page's answer is in.
 */
class PurseScrollHelper extends ResultListener {
	final PurseRegularActivity activity;

	PurseScrollHelper(PurseRegularActivity activity, Activity instance) {
		super(instance);
		this.activity = activity;
	}

	@Override
	public void notify(Object sender, Object p) {
		if (activity.isRefreshing) {
			activity.isRefreshing = false;
			activity.scrollView.setEndFresh(true);
		}
	}
}
