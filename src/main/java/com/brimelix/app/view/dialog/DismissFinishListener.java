/*
 * Click handler that dismisses the dialog and then finishes the host activity, whatever its class.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class DismissFinishListener implements View.OnClickListener {

	final Dialog dialog;
	final Activity activity;
	
	DismissFinishListener(Dialog dialog,Activity activity){
		this.dialog=dialog;
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}

}
