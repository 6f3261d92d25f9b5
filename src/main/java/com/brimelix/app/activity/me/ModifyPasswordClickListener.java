/*
 * Opens the password screen that matches the tapped button's tag.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

/**
 * 修改密码: 按钮的 tag 为密码类型, 1 修改登录密码, 2 修改支付密码
 */
class ModifyPasswordClickListener implements View.OnClickListener {

	private final SensitiveOperationActivity activity;

	ModifyPasswordClickListener(SensitiveOperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Tags are compared as strings, so an Integer tag of 1 or a null tag matches neither
		// branch and the tap does nothing.
		if ("1".equals(v.getTag())) {
			activity.startActivity(new Intent(activity, SecurityAuthActivity.class));
		} else if ("2".equals(v.getTag())) {
			activity.startActivity(new Intent(activity, SecurityUpdatePayPwdActivity.class));
		}
	}
}
