package com.brimelix.app.activity.me;

import com.brimelix.app.application.PreferenceCache;

import android.view.View;

/**
 * "关闭功能": the shake screenshot is switched off (preference "shakeToShot"); the screen closes.
 */
class CloseFeatureConfirmListener implements View.OnClickListener {
	final ShakeFeedbackActivity owner;

	CloseFeatureConfirmListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		PreferenceCache.putDefaultBoolean("shakeToShot", false);
		owner.confirmDialog.hide();
		owner.finish();
	}
}
