/*
 * Passes the UserInvestRecordRequest response to MyInvestActivity.handleAssetsResponse. It holds
 * the activity directly and does no work of its own.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UserInvestRecordRequest;

class MyInvestSummaryCallback extends ResponseHandler<UserInvestRecordRequest> {

    final MyInvestActivity activity;
    MyInvestSummaryCallback(MyInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(UserInvestRecordRequest request) {
        activity.handleAssetsResponse(request);
    }

}
