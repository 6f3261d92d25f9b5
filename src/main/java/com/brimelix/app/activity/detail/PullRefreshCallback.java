/*
 * Receives the asset overview response started by PullRefreshListener and passes it to the purse
 * fragment's applyData, reaching the fragment through the listener's owner field.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.AssetOverviewRequest;

class PullRefreshCallback extends ResponseHandler {

    final PullRefreshListener owner;

    PullRefreshCallback(PullRefreshListener owner) {
        this.owner = owner;
    }

    public void onRefreshResult(AssetOverviewRequest request) {
        owner.owner.applyData(request);
    }


    @Override
    public void onResponse(HttpRequest request) {
        // The cast relies on this handler being attached to an AssetOverviewRequest, as
        // PullRefreshListener does.
        onRefreshResult((AssetOverviewRequest) request);
    }
}
