/*
 * Closes the given activity when the title bar's back button is tapped.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回: 关闭页面
 */
class TitleBarBackListener implements View.OnClickListener {

	private final Activity activity;

	TitleBarBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// finish() is called directly, so any back-key handling the screen overrides does not run.
		activity.finish();
	}
}
