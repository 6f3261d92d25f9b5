/*
 * Response handler for the feedback text request that passes the finished request to
 * FeedbackFragment.handleSendResult, which interprets the result.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.FeedbackTextRequest;

class FeedbackSendCallback extends ResponseHandler<FeedbackTextRequest> {

    final FeedbackFragment fragment;

    FeedbackSendCallback(FeedbackFragment feedbackFragment) {
        super();
        fragment = feedbackFragment;
    }

    @Override
    public void onResponse(FeedbackTextRequest request) {
        fragment.handleSendResult(request);
    }
}
