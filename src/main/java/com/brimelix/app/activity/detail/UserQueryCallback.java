/*
 * Response handler that passes a completed AssetOverviewRequest to the home fragment's
 * onAssetInfo.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.AssetOverviewRequest;

class UserQueryCallback extends ResponseHandler {
    final HomeFragment owner;

    UserQueryCallback(HomeFragment fragment) {
        this.owner = fragment;
    }

    public void onQueryResult(AssetOverviewRequest event) {
        this.owner.onAssetInfo(event);
    }

    @Override
    public void onResponse(HttpRequest event) {
        // The cast throws ClassCastException if this handler is attached to any other request
        // type.
        onQueryResult((AssetOverviewRequest) event);
    }
}
