package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.view.dialog.PromptDialog;

/**
 * A dialog's cancel button: a tap runs onCancel(), which closes the dialog it was made for (when
 * one is given); subclasses add their own work.
 */
abstract class RocooOnCancelListener implements View.OnClickListener {
	final Object owner;

	RocooOnCancelListener(Object owner) {
		this.owner = owner;
	}

	public void onCancel() {
		if (owner instanceof PromptDialog) {
			((PromptDialog) owner).hide();
		}
	}

	@Override
	public void onClick(View v) {
		onCancel();
	}
}
