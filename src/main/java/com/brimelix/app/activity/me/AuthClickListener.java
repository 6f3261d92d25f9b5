package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 认证按钮: 按当前状态提交认证(0)、修改已填信息(1)或去上传手持身份证照片(2)
 */
class AuthClickListener implements View.OnClickListener {

	private final RealNameAuthActivity activity;

	AuthClickListener(RealNameAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (RealNameAuthActivity.authState == 2) {
			activity.startActivity(new android.content.Intent(activity, RealNameUploadActivity.class));
		} else {
			activity.submitAuth();
		}
	}
}
