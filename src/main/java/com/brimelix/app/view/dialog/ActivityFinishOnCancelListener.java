/*
 * Dialog cancel callback that closes the host activity, so cancelling the dialog also leaves the
 * screen that showed it.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityFinishOnCancelListener implements DialogInterface.OnCancelListener{

	final Activity activity;
	
	ActivityFinishOnCancelListener(Activity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}

}
