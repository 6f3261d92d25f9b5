/*
 * Finishes the given activity when the dialog it is attached to is cancelled, for example by the
 * back key or an outside touch.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityExitOnCancelListener implements DialogInterface.OnCancelListener{

	final Activity activity;
	
	ActivityExitOnCancelListener(Activity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}

}
