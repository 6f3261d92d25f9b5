/*
 * Hands a RecentEndedInvestRequest response straight to MyInvestActivity.handleInvestListResponse.
 * Unlike MyInvestListCallback, it holds the activity itself rather than a listener.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RecentEndedInvestRequest;

class MyInvestPageCallback extends ResponseHandler<RecentEndedInvestRequest> {

    final MyInvestActivity activity;
    MyInvestPageCallback(MyInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(RecentEndedInvestRequest request) {
        activity.handleInvestListResponse(request);
    }
}
