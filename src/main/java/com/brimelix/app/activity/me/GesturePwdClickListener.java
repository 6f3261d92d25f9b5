/*
 * Sends a tap on the gesture password item to one of two screens, depending on whether a gesture
 * is stored.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brimelix.app.application.PreferenceCache;

/**
 * 手势密码: 未设置时去设置手势, 已设置时去安全管理(关闭手势需验证登录密码)
 */
class GesturePwdClickListener implements View.OnClickListener {

	private final Activity activity;

	GesturePwdClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A missing preference reads as "none", the same as an unset gesture; any other stored
		// value counts as set.
		boolean gestureSet = !"none".equals(PreferenceCache.getString2("shared_other", "gesturePwd", "none"));
		activity.startActivity(new Intent(activity, gestureSet ? SecurityManagementActivity.class : GestureEditActivity.class));
	}
}
