/*
 * Back on the settings title bar only calls finish on SettingsActivity.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 设置标题栏返回: 关闭页面
 */
class SettingsBackListener implements View.OnClickListener {

	private final SettingsActivity activity;

	SettingsBackListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
