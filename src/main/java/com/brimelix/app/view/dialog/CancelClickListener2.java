/*
 * Close handler used when setCloseListener gets null: it hides the dialog, then reports the close
 * to the stored cancel listener, as a back-press cancel would.
 */
package com.brimelix.app.view.dialog;

import android.view.View;

class CancelClickListener2 implements android.view.View.OnClickListener { 
	
	final PayPwdDialog dialog;

	CancelClickListener2(PayPwdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View paramView) {
		dialog.hideDialog();
		if (dialog.cancelListener != null)
			dialog.cancelListener.onCancel(dialog.dialog);
	}
}
