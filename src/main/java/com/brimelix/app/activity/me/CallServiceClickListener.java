/*
 * Contact service never dials directly; the click asks the sensitive operation screen to show its
 * confirmation dialog first.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 联系客服: 先确认是否呼叫
 */
class CallServiceClickListener implements View.OnClickListener {

	private final SensitiveOperationActivity activity;

	CallServiceClickListener(SensitiveOperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCallDialog();
	}
}
