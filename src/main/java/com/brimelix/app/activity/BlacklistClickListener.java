/*
 * Confirm-button listener for BaseActivity's blacklist dialog. It hides the dialog, then opens the
 * real-name upload screen with isBlackList set to true, starting it through the activity so the
 * slide-in animation applies.
 */
package com.brimelix.app.activity;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.me.RealNameUploadActivity;

class BlacklistClickListener implements View.OnClickListener {
	final BaseActivity activity;
	BlacklistClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.blacklistDialog.hide();
		Intent intent = new Intent(activity.currentActivity, RealNameUploadActivity.class);
		intent.putExtra("isBlackList", true);
		activity.startActivity(intent);
		
	}
}
