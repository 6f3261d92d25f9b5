/*
 * Builds the feedback from the owner, logs the send event, shows the delayed loading dialog, then
 * starts one upload through the shared upload proxy.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.event.UploadUtilProxy;
import com.brimelix.app.model.BorrowerImage;
import com.brimelix.app.model.FeedbackMessage;
import com.brimelix.app.util.FileUtils;
import com.brimelix.app.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the feedback with its screenshot the way UserFankuiActivity does: one "Feedback/Post"
 * upload of the text and the picture within 960 by 960. FeedbackUploadHandler reads the answer.
 */
class FeedbackSendClickListener implements View.OnClickListener {
	final ShakeEditFeedbackActivity owner;

	FeedbackSendClickListener(ShakeEditFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		FeedbackMessage feedback = owner.buildFeedback();
		owner.trackEvent("shakeToShot_writeFeedback_send");
		owner.loadingDialog.showDelayed();
		Map<String, String> params = new HashMap<String, String>();
		params.put("text", feedback.description);
		// Stays null when there is no image list or the first image's path is empty, so the upload
		// then carries no picture bytes.
		byte[] data = null;
		if (feedback.imageList != null) {
			// Only the first image is sent, and the cast expects the list items to be
			// BorrowerImage.
			String picture = ((BorrowerImage) feedback.imageList.get(0)).imgUrl;
			if (!Utils.isEmpty(picture))
				data = FileUtils.readScaledImageBytes(picture, 960, 960);
		}
		UploadUtilProxy upload = UploadUtilProxy.getInstance();
		// The listener is set on the shared proxy before the upload starts, so this upload's
		// result goes to a handler for this owner.
		upload.setListener(new FeedbackUploadHandler(owner));
		upload.uploadBytes(data, "name", ApiConfig.apiUrl + "Feedback/Post", params);
	}
}
