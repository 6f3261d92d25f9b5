/*
 * Response handler created by ExperienceReceiver that passes a completed GetShareInfoRequest
 * through that receiver to its home fragment's onRedPacket.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.GetShareInfoRequest;

class ExperienceQueryCallback extends ResponseHandler {
    final ExperienceReceiver parent;

    ExperienceQueryCallback(ExperienceReceiver receiver) {
        this.parent = receiver;
    }

    public void onQueryResult(GetShareInfoRequest event) {
        // Reaches the fragment through the receiver's owner field, since the receiver is the only
        // reference held here.
        this.parent.owner.onRedPacket(event);
    }

    @Override
    public void onResponse(HttpRequest event) {
        onQueryResult((GetShareInfoRequest) event);
    }
}
