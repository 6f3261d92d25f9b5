/*
 * Response handler created by ReloadReceiver that forwards a completed PostRequest2 to the home
 * fragment's onExperienceFlag.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.PostRequest2;

class ReloadQueryCallback extends ResponseHandler {
    final ReloadReceiver parent;

    ReloadQueryCallback(ReloadReceiver receiver) {
        this.parent = receiver;
    }

    public void onQueryResult(PostRequest2 event) {
        this.parent.owner.onExperienceFlag(event);
    }

    @Override
    public void onResponse(HttpRequest event) {
        // The cast throws ClassCastException for any other request type.
        onQueryResult((PostRequest2) event);
    }
}
