/*
 * Receives the response to the latest-20 list request that loadMessages sends while no last
 * message time is known, and passes it to handleMessagesRefreshed.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.FeedbackListRequest;

class MessageLoadCallback extends ResponseHandler {
    final FeedbackFragment fragment;
    
    MessageLoadCallback(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    public void onMessagesRefreshed(final FeedbackListRequest request) {
        fragment.handleMessagesRefreshed(request);
    }

    @Override
    public void onResponse(HttpRequest request) {
        onMessagesRefreshed((FeedbackListRequest)request);
    }
}
