package com.brimelix.app.activity.purse;

import com.brimelix.app.view.RefreshListener;

/**
 * The page pulled down: loads the regular purse page again.
 */
class ScrollRefreshListener implements RefreshListener {
	final PurseRegularActivity activity;

	ScrollRefreshListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh() {
		activity.isRefreshing = true;
		activity.refreshData();
	}
}
