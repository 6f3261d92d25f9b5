/*
 * Response handler for a GetShareInfoRequest that hands the finished request to the home
 * fragment's onRedPacket.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.GetShareInfoRequest;

class ConfigQueryCallback extends ResponseHandler {
    final HomeFragment owner;

    ConfigQueryCallback(HomeFragment fragment) {
        this.owner = fragment;
    }

    public void onQueryResult(GetShareInfoRequest event) {
        this.owner.onRedPacket(event);
    }

    @Override
    public void onResponse(HttpRequest event) {
        // The cast throws ClassCastException if this handler is attached to any other request
        // type.
        onQueryResult((GetShareInfoRequest) event);
    }
}
