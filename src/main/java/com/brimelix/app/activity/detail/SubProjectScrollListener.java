/*
 * Scroll listener for the sub-project list whose two callbacks are empty, so scroll position and
 * state changes trigger no work here.
 */
package com.brimelix.app.activity.detail;

import android.widget.AbsListView;

class SubProjectScrollListener implements AbsListView.OnScrollListener {

	final SubProjectListFragment owner;

	SubProjectScrollListener(SubProjectListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

}
