/*
 * Receives the share-rewards HTTP response and hands it to the share activity's applyShareData.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.GetShareRewardsRequest;

class BrimelixShareResponseCallback extends ResponseHandler {

    final BrimelixShareActivity activity;

    BrimelixShareResponseCallback(BrimelixShareActivity activitySet) {
        activity = activitySet;
    }

    public void onShareResponse(GetShareRewardsRequest request) {
        activity.applyShareData(request);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The cast throws ClassCastException if this handler is attached to a request of any other
        // type.
        onShareResponse((GetShareRewardsRequest) request);
    }

}
