/*
 * Response handler created by PageLoadListener for a load-more request; it passes the finished
 * RecentEndedInvestRequest to the home fragment's onIncomeList.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RecentEndedInvestRequest;

class PageQueryCallback extends ResponseHandler {
    final PageLoadListener parent;

    PageQueryCallback(PageLoadListener listener) {
        this.parent = listener;
    }

    public void onQueryResult(RecentEndedInvestRequest event) {
        this.parent.owner.onIncomeList(event);
    }

    @Override
    public void onResponse(HttpRequest event) {
        // The cast throws ClassCastException for any other request type.
        onQueryResult((RecentEndedInvestRequest) event);
    }
}
