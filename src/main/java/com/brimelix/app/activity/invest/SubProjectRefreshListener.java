package com.brimelix.app.activity.invest;

import com.brimelix.app.view.ListEventListener;

/**
 * Pull to refresh loads the first page again; loading more asks for the next one.
 */
class SubProjectRefreshListener implements ListEventListener {

	final SubProjectAgreeActivity activity;

	SubProjectRefreshListener(SubProjectAgreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		activity.loadNextPage();
	}

}
