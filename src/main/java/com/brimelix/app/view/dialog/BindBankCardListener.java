/*
 * Click handler that opens the bank card binding screen from the given activity, flagged with the
 * from_approve extra, and then hides the dialog.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.me.BindBankCardActivity;

final class BindBankCardListener implements View.OnClickListener {

	final Activity activity;

	final Dialog dialog;

	BindBankCardListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BindBankCardActivity.class);
		intent.putExtra("from_approve", true);
		activity.startActivity(intent);
		// Hidden rather than dismissed, so the same dialog object can be shown again later.
		dialog.hide();
	}

}
