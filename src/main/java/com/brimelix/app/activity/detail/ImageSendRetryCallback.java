/*
 * Delivers the image-info response that follows a fresh upload to the same handleImageSent path,
 * reaching the fragment through the runnable's upload callback, so both image paths end the same
 * way.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.FeedbackImgsRequest;

class ImageSendRetryCallback extends ResponseHandler {
    final UploadCompleteRunnable task;

    ImageSendRetryCallback(UploadCompleteRunnable task) {
        this.task = task;
    }

    public void onImageSent(final FeedbackImgsRequest request) {
        task.callback.fragment.handleImageSent(request);
    }

    @Override
    public void onResponse(HttpRequest request) {
        onImageSent((FeedbackImgsRequest)request);
    }
}
