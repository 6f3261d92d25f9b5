/*
 * Receives the response to the incremental newSendTime list request from loadMessages and passes
 * it to handleMessagesLoaded, which may show the unread-count hint.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.FeedbackListRequest;

class MessageSendCallback extends ResponseHandler {
    final FeedbackFragment fragment;
    
    MessageSendCallback(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    public void onMessagesLoaded(final FeedbackListRequest request) {
        fragment.handleMessagesLoaded(request);
    }

    @Override
    public void onResponse(HttpRequest request) {
        onMessagesLoaded((FeedbackListRequest)request);
    }
}
