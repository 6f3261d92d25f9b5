/*
 * Ends RealNameAuthActivity when the title bar's back is tapped; the listener keeps only the
 * screen it closes.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 实名认证标题栏返回: 关闭页面
 */
class RealNameTitleListener implements View.OnClickListener {

	private final RealNameAuthActivity activity;

	RealNameTitleListener(RealNameAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
