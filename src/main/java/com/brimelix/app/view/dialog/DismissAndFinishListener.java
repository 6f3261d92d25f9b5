/*
 * Click handler that dismisses the dialog and finishes the host activity, unless that activity is
 * MenuActivity, which stays open.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.brimelix.app.activity.main.MenuActivity;

final class DismissAndFinishListener implements View.OnClickListener {

	final Dialog dialog;
	
	final Activity activity;
	
	DismissAndFinishListener(Dialog dialog,Activity activity){
		this.dialog=dialog;
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		
		dialog.dismiss();
		
		// Compares exact class names, so a subclass of MenuActivity would still be finished.
		if (!MenuActivity.class.getName().equals(
				activity.getClass().getName())) {
			activity.finish();
		}
	}

}
