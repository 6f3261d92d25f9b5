/*
 * Click handler for forgetPasswordView, doing the same as AuthClickListener. It starts
 * AuthenticationActivity, then resets the input on SetPayPwdActivity or hides the dialog on any
 * other activity.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.activity.me.AuthenticationActivity;
import com.brimelix.app.activity.me.SetPayPwdActivity;

class ForgetClickListener implements android.view.View.OnClickListener 
{
	 final PayPwdDialog dialog;
	 final Activity activity;

	ForgetClickListener(PayPwdDialog paraDialog,Activity paraAct) {
		dialog = paraDialog;
		activity = paraAct;
	}

	@Override
	public void onClick(View v) {
		 if (activity != null) {
			 activity.startActivity(new Intent(activity,
						AuthenticationActivity.class));
			 
			 if (activity instanceof SetPayPwdActivity) {
					dialog.passwordInput.getEditableText().clear();
					dialog.passwordLayout.setBackgroundResource(R.drawable.border_a5a5a5_no_circle);
					dialog.passwordInput.setBackgroundResource(R.drawable.border_edittext);
				} else {
					// hide() rather than dismiss() keeps the Dialog reusable, so resetAndShow can
					// bring it back later.
					dialog.dialog.hide();
				}
		}
	}
}
