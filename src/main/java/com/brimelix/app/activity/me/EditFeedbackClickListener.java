package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

/**
 * Goes on to write the feedback, with the doodled picture when one was kept, else the screenshot.
 */
class EditFeedbackClickListener implements View.OnClickListener {
	final ShakeFeedbackActivity owner;

	EditFeedbackClickListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.trackEvent("shakeToShot_writeFeedback");
		Intent intent = new Intent(owner, ShakeEditFeedbackActivity.class);
		intent.putExtra("PicPath", owner.bigImagePath != null ? owner.bigImagePath : owner.picPath);
		owner.startActivity(intent);
		owner.finish();
	}
}
