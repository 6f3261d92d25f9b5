/*
 * Finishes an image upload on the fragment's handler thread. On success it records the uploaded
 * state and submits the image names for the message; on failure it marks the message's images as
 * failed in both the adapter and the database.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.request.FeedbackImgsRequest;
import com.brimelix.app.application.FeedbackDbUtil;
import com.brimelix.app.util.FileNameUtils;
import com.brimelix.app.util.LogUtil;

import java.util.HashMap;

class UploadCompleteRunnable implements Runnable {
    final boolean success;
    final ImageUploadCallback callback;
    
    UploadCompleteRunnable(ImageUploadCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public void run() {
        LogUtil.log("onUploadComplete===" + success);
        if (success) {
            // The 0, 5 state is stored before the image-info request, so the database records the
            // finished upload even if that request fails.
            FeedbackDbUtil.updateFeedbackState(callback.message, callback.message.messageId, 0, 5);
            HashMap params = new HashMap();
            StringBuilder imgBuilder = new StringBuilder();
            // Paths alternate thumbnail and original, so odd indexes pick the originals; names are
            // comma-joined with _origin removed, with a comma before every odd index except 1.
            for (int i = 0; i < callback.images.size(); i++) {
                if ((i & 1) == 1) {
                    if (i != 1) {
                        imgBuilder.append(",");
                    }
                    imgBuilder.append(FileNameUtils.getFileName((String)callback.images.get(i)).replaceAll("_origin", ""));
                }
            }
            params.put("MessageId", "" + callback.message.messageId);
            params.put("Images", "" + imgBuilder.toString());
            new FeedbackImgsRequest(callback.fragment.handler, new ImageSendRetryCallback(this)).setPendingFeedback(callback.message).trackRequest(callback.message.messageId).sendRequest(params);
        } else {
            // On upload failure the row and the database both get 0, 2.
            callback.fragment.messageAdapter.updateItemStatus(callback.message.messageId, 0, 2);
            FeedbackDbUtil.updateFeedbackState(callback.message, callback.message.messageId, 0, 2);
        }
    }
}
