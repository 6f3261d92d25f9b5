/*
 * Opens the device management screen from the password screen; the target is named by a class-name
 * string, so renaming that activity is not caught at compile time.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

/**
 * 设备管理: 打开登录过的设备列表
 */
class DeviceManagementClickListener implements View.OnClickListener {

	private final ChangePasswordActivity activity;

	DeviceManagementClickListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent().setClassName(activity, "com.brimelix.app.activity.me.DeviceManagementActivity"));
	}
}
