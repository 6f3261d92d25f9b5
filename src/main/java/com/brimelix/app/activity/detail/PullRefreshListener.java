/*
 * Handles pull-to-refresh on the purse scroll view: for a logged-out user the refresh is ended at
 * once, and for a logged-in user an AssetOverviewRequest is sent, whose response
 * PullRefreshCallback applies to the fragment.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.view.RefreshListener;

class PullRefreshListener implements RefreshListener {
    final PurseFragment owner;

    PullRefreshListener(PurseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onHeaderRefresh() {
        if (!BrimelixApplication.isLoggedIn()) {
            // Ending the refresh here stops the header from waiting on a request that is never
            // sent.
            owner.scrollView.setEndFresh(false);
        }
        else {
            AssetOverviewRequest request = new AssetOverviewRequest(owner.fragmentListener,
                    new PullRefreshCallback(this));
            request.sendRequest(null);
        }
    }

}
