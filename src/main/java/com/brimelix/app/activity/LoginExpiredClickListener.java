/*
 * Button listener for the login-expired dialog: it asks the application to log out and show the
 * login screen, then hides the dialog.
 */
package com.brimelix.app.activity;

import android.view.View;

import com.brimelix.app.application.BrimelixApplication;

class LoginExpiredClickListener implements View.OnClickListener {
	
	final BaseActivity activity;
	LoginExpiredClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		BrimelixApplication.getInstance().logoutAndShowLogin();
		activity.loginExpiredDialog.hide();
	}
	
}
