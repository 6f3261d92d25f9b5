/*
 * Response handler created by ShareUiListener that forwards a completed PostRequest2 to the home
 * fragment's onExperienceFlag.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.PostRequest2;

class ShareQueryCallback extends ResponseHandler {
    final ShareUiListener parent;

    ShareQueryCallback(ShareUiListener listener) {
        this.parent = listener;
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
