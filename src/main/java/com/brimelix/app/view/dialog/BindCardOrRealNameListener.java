/*
 * Click handler that opens the bank card binding screen in card-change mode. It picks the extras
 * from the user's real-name setting, then hides the dialog whether or not the screen was started.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.me.BindBankCardActivity;
import com.brimelix.app.application.BrimelixApplication;

final class BindCardOrRealNameListener implements View.OnClickListener {

	final Activity activity;

	final Dialog dialog;

	BindCardOrRealNameListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// If getUserInfo() is null, the exception is caught, nothing opens, and
		// the dialog is still hidden below.
		try {
			// Without real-name auth only isToRealNameUp is added; with it, from_approve is added
			// instead. changeBankCard is passed in both cases.
			if (!BrimelixApplication.getUserInfo().settings.realNameAuth) {
				Intent intent = new Intent(activity,
						BindBankCardActivity.class);
				intent.putExtra("changeBankCard", true);
				intent.putExtra("isToRealNameUp", true);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity,
						BindBankCardActivity.class);
				intent.putExtra("from_approve", true);
				intent.putExtra("changeBankCard", true);
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.hide();
	}

}
