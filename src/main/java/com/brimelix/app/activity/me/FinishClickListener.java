/*
 * Finishes the security management screen on click, returning to whatever activity sits below it
 * in the back stack.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 点击关闭按钮，退出
 * 
 *
 */
class FinishClickListener implements View.OnClickListener {

	private final SecurityManagementActivity activity;
	FinishClickListener(SecurityManagementActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
