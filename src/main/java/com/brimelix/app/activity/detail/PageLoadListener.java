/*
 * List event listener for the home fragment: pull-to-refresh restarts the fragment's refresh, and
 * load-more requests the next page of recently ended investments, eight rows at a time, handled by
 * PageQueryCallback.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.request.RecentEndedInvestRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.view.ListEventListener;

import java.util.HashMap;

class PageLoadListener implements ListEventListener {
    final HomeFragment owner;

    PageLoadListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh() {
        // Logged-out users get setEndFresh(false) before the refresh starts.
        if (!BrimelixApplication.isLoggedIn()) {
            this.owner.listView.setEndFresh(false);
        }
        this.owner.startRefreshing();
    }

    @Override
    public void onLoadMore() {
        HashMap<String, String> params = new HashMap();
        // The page is incomePage + 1, so incomePage must hold the last page loaded; e.g.
        // incomePage 2 requests page 3.
        params.put("page", "" + (this.owner.incomePage + 1));
        params.put("rows", "8");
        new RecentEndedInvestRequest(this.owner.listener, new PageQueryCallback(this)).sendRequest(params);
    }
}
