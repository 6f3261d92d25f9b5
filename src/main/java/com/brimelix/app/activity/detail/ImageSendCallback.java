/*
 * Routes the response of the image-info request started by sendImages to
 * FeedbackFragment.handleImageSent; the cast expects the FeedbackImgsRequest that was sent.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.FeedbackImgsRequest;

class ImageSendCallback extends ResponseHandler {
    final FeedbackFragment fragment;
    
    ImageSendCallback(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    public void onImageSent(final FeedbackImgsRequest request) {
        fragment.handleImageSent(request);
    }

    @Override
    public void onResponse(HttpRequest request) {
        onImageSent((FeedbackImgsRequest)request);
    }
}
