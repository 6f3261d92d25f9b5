/*
 * Launches AuthenticationActivity from the PromptDialog's activity and hides the dialog. When that
 * activity is a SetPayPwdActivity, it also finishes it so it leaves the back stack.
 */
package com.brimelix.app.view.dialog;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.me.AuthenticationActivity;
import com.brimelix.app.activity.me.SetPayPwdActivity;

/**
 * 进入实名认证并关闭对话框
 */
class AuthAndCloseListener implements View.OnClickListener {
	final PromptDialog holder;

	AuthAndCloseListener(PromptDialog promptDialog) {
		this.holder = promptDialog;
	}

	@Override
	public void onClick(View v) {
		// With no activity, the click does nothing.
		if (holder.activity != null) {
			Intent intent = new Intent(holder.activity,
					AuthenticationActivity.class);
			holder.activity.startActivity(intent);
			holder.dialog.hide();
			if (holder.activity instanceof SetPayPwdActivity) {
				holder.activity.finish();
			}
		}
	}
}
