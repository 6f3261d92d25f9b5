/*
 * Delivers the RecentEndedInvestRequest result of a load-more to
 * MyInvestActivity.handleInvestListResponse. It reaches the activity through the
 * MyInvestRefreshListener that sent the request.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RecentEndedInvestRequest;

class MyInvestListCallback extends ResponseHandler<RecentEndedInvestRequest> {

    final MyInvestRefreshListener parent;
    MyInvestListCallback(MyInvestRefreshListener l) {
        this.parent = l;
    }

    @Override
    public void onResponse(RecentEndedInvestRequest request) {
        parent.activity.handleInvestListResponse(request);
    }

}
