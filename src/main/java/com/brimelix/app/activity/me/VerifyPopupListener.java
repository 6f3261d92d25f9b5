/*
 * Retry button on the sensitive-operation screen's empty page; a tap calls the activity's reload.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 空页面上的重试: 重新加载敏感操作
 */
class VerifyPopupListener implements View.OnClickListener {

	private final SensitiveOperationActivity activity;

	VerifyPopupListener(SensitiveOperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reload();
	}
}
