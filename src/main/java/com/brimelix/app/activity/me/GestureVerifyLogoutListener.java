/*
 * Button handler for the expired-gesture dialog. It hides that dialog and calls logoutAndShowLogin
 * on the application instance, reaching the activity through the pattern listener that created it.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.application.BrimelixApplication;

class GestureVerifyLogoutListener implements View.OnClickListener{

	final GestureVerifyPatternListener listener;

	GestureVerifyLogoutListener(GestureVerifyPatternListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.activity.normalDialog.hide();
		BrimelixApplication.getInstance().logoutAndShowLogin();
	}

}
