/*
 * Routes a back-button click to the security auth screen's own back handling, so it behaves the
 * same as the system back key.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 返回按钮监听
 
 */
class BackClickListener implements View.OnClickListener {

	final SecurityAuthActivity activity;

	BackClickListener(SecurityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
