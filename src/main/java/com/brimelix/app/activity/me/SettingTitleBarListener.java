/*
 * Back on the pay settings title bar just finishes SettingWithPayActivity, with no result set.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 支付设置标题栏返回: 关闭页面
 */
class SettingTitleBarListener implements View.OnClickListener {

	private final SettingWithPayActivity activity;

	SettingTitleBarListener(SettingWithPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
