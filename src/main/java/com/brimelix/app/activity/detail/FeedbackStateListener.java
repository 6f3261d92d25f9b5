/*
 * Sends the list's refresh events to InvestRecordFragment.loadFirstPage and its load-more events
 * to loadNextPage.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.view.ListEventListener;

/**
 * 刷新或加载下一页
 */
class FeedbackStateListener implements ListEventListener {

	final InvestRecordFragment owner;

	FeedbackStateListener(InvestRecordFragment owner) {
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
