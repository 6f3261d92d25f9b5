/*
 * Launches AuthenticationActivity from the activity it was given rather than the dialog's. It
 * hides the PromptDialog only when that activity is a SecurityManagementActivity; elsewhere the
 * dialog stays up behind the new screen.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.me.AuthenticationActivity;
import com.brimelix.app.activity.me.SecurityManagementActivity;

/**
 * 进入实名认证监听器
 */
class AuthStartListener implements View.OnClickListener {
	final Activity activity;

	final PromptDialog holder;

	AuthStartListener(PromptDialog promptDialog, Activity context) {
		this.holder = promptDialog;
		this.activity = context;
	}

	@Override
	public void onClick(View v) {
		if (activity != null) {
			Intent intent = new Intent(activity,
					AuthenticationActivity.class);
			activity.startActivity(intent);
			if(activity instanceof SecurityManagementActivity)
				holder.dialog.hide();
		}

	}
}
