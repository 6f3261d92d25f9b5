package com.brimelix.app.activity.me;

import android.app.Activity;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;

/** Whether the screen showing now is laid out under the status bar (BaseActivity's default) or below it. */
final class StatusBarUtils {

	private StatusBarUtils() {
	}

	static void setEnabled(boolean enabled) {
		Activity top = BrimelixApplication.getTopActivity();
		if (top != null) {
			top.getWindow().getDecorView().setSystemUiVisibility(enabled ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : 0);
		}
	}
}
