/*
 * Connects the list's pull-to-refresh to reloadFirstPage, plus an analytics event, and connects
 * load-more to loadNextPage.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.view.ListEventListener;

class ListReloadListener implements ListEventListener {
    final InvestListFragment owner;
    ListReloadListener(InvestListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.reloadFirstPage();
        AnalyticsHelper.onEvent(owner.activity, "invest_reload");
    }

    @Override
    public void onLoadMore() {
        owner.loadNextPage();
    }
}
