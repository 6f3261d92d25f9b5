/*
 * Default click handler for PhotoChoiceDialog: hides it, then forwards a cancel to any listener
 * registered through setOnCancelListener.
 */
package com.brimelix.app.view.dialog;

import android.view.View;

class DialogCancelListener implements View.OnClickListener{

	final PhotoChoiceDialog owner;
	
	DialogCancelListener(PhotoChoiceDialog owner){
		this.owner=owner;
	}
	
	
	@Override
	public void onClick(View v) {
		owner.hide();
		if (owner.cancelListener!=null) {
			owner.cancelListener.onCancel(owner.dialog);
		}
	}

}
