/*
 * Response handler created by SinaShareBackReceiver that forwards a completed PostRequest2 to the
 * home fragment's onExperienceFlag via the receiver's owner.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.PostRequest2;

class RefreshQueryCallback extends ResponseHandler {
    final SinaShareBackReceiver parent;

    RefreshQueryCallback(SinaShareBackReceiver receiver) {
        this.parent = receiver;
    }

    public void onQueryResult(PostRequest2 event) {
        this.parent.owner.onExperienceFlag(event);
    }

    @Override
    public void onResponse(HttpRequest event) {
        // The cast throws ClassCastException if this handler is attached to a different request
        // type.
        onQueryResult((PostRequest2) event);
    }
}
