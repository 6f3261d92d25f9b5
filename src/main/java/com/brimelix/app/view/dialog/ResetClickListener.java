/*
 * Close action installed by the constructor: it hides the dialog through hideDialog without
 * calling the cancel listener.
 */
package com.brimelix.app.view.dialog;

import android.view.View;

class ResetClickListener implements android.view.View.OnClickListener { 
	 final PayPwdDialog dialog;

	ResetClickListener(PayPwdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.hideDialog();
	}
}
