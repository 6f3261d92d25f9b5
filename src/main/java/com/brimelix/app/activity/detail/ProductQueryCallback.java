/*
 * Response handler created by ProductReceiver that delivers a completed UserNotifyStatusRequest to
 * the home fragment's onShareReward through the receiver's owner.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UserNotifyStatusRequest;

class ProductQueryCallback extends ResponseHandler {
    final ProductReceiver parent;

    ProductQueryCallback(ProductReceiver receiver) {
        this.parent = receiver;
    }

    public void onQueryResult(UserNotifyStatusRequest event) {
        this.parent.owner.onShareReward(event);
    }

    @Override
    public void onResponse(HttpRequest event) {
        // Any other request type makes this cast throw ClassCastException.
        onQueryResult((UserNotifyStatusRequest) event);
    }
}
