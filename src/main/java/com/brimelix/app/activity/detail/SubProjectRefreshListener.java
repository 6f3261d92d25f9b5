/*
 * Sends the list's refresh events to SubProjectListFragment.loadFirstPage and its load-more events
 * to loadNextPage.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.view.ListEventListener;

class SubProjectRefreshListener implements ListEventListener {

	final SubProjectListFragment owner;

	SubProjectRefreshListener(SubProjectListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		owner.loadNextPage();
	}
}
