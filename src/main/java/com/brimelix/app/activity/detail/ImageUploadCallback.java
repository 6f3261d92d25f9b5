/*
 * Receives the end of an image upload and posts an UploadCompleteRunnable to the fragment's
 * handler, so the follow-up runs on that handler's thread; images holds thumbnail and original
 * paths in pairs.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.model.FeedbackMessage;

import java.util.ArrayList;

class ImageUploadCallback implements com.brimelix.app.event.UploadCallback {
    final ArrayList images;
    final FeedbackFragment fragment;
    final FeedbackMessage message;
    
    ImageUploadCallback(FeedbackFragment fragment, FeedbackMessage message, ArrayList images) {
        this.fragment = fragment;
        this.message = message;;
        this.images = images;
    }
    
    @Override
    public void onFinished(boolean success, long msgId) {
        // After onDetach the handler is null and the upload result is dropped.
        if (null != fragment.handler) {
            fragment.handler.post(new UploadCompleteRunnable(this, success));
        }
    }
}
