/*
 * Click handler that opens AuthenticationActivity from the dialog's forget-password panel, since
 * PayPwdDialog attaches it to forgetLinkView. On SetPayPwdActivity the dialog stays up, and on any
 * other activity it is hidden.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.activity.me.AuthenticationActivity;
import com.brimelix.app.activity.me.SetPayPwdActivity;

class AuthClickListener implements android.view.View.OnClickListener { 
	
	 final PayPwdDialog dialog;
	 final Activity activity;

	AuthClickListener(PayPwdDialog paraDialog,Activity paraAct) {
		dialog = paraDialog;
		activity = paraAct;
	}

	@Override
	public void onClick(View arg0) {
		if (activity != null) {
			activity.startActivity(new Intent(activity,
					AuthenticationActivity.class));
			// In this activity the dialog is kept open, so it is reset instead: the field is
			// cleared and both borders go back to neutral.
			if (activity instanceof SetPayPwdActivity) {
				dialog.passwordInput.getEditableText().clear();
				dialog.passwordLayout.setBackgroundResource(R.drawable.border_a5a5a5_no_circle);
				dialog.passwordInput.setBackgroundResource(R.drawable.border_edittext);
			} else {
				dialog.dialog.hide();
			}
		}
	}
}
