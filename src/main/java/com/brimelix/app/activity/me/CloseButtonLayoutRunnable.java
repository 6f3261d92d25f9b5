package com.brimelix.app.activity.me;

import android.view.View;
import android.view.ViewGroup;

/** Once the privilege overlay is laid out, its close button is placed just under the pager. */
class CloseButtonLayoutRunnable implements Runnable {
	private final UserPersonalInformationActivity activity;

	CloseButtonLayoutRunnable(UserPersonalInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		View close = activity.privilegeCloseView;
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) close.getLayoutParams();
		params.topMargin = activity.privilegePager.getBottom();
		close.setLayoutParams(params);
	}
}
