/*
 * Hides the PromptDialog, then passes its dialog to cancelListener when one is set, so
 * cancel-button clicks reach that listener.
 */
package com.brimelix.app.view.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final PromptDialog holder;

	CancelClickListener(PromptDialog promptDialog) {
		this.holder = promptDialog;
	}

	@Override
	public void onClick(View v) {
		holder.hide();
		if (holder.cancelListener != null)
			holder.cancelListener.onCancel(holder.dialog);
	}
}
