/*
 * Connects the list's gestures to the detail screen: pull-to-refresh calls dismissDialogs, and
 * load-more calls runStartupTasks.
 */
package com.brimelix.app.activity.purse;

import com.brimelix.app.view.ListEventListener;

class PurseInvestRefreshListener implements ListEventListener {

	final PurseInvestDetailActivity activity;

	PurseInvestRefreshListener(PurseInvestDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.dismissDialogs();
	}

	@Override
	public void onLoadMore() {
		activity.runStartupTasks();
	}
	
}
