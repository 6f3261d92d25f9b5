package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.view.dialog.PromptDialog;

/**
 * A confirm button: a tap runs onConfirm(), which closes the dialog it was made for (when one is
 * given); subclasses add their own work.
 */
abstract class RocooOnConfirmListener implements View.OnClickListener {
	final Object owner;

	RocooOnConfirmListener(Object owner) {
		this.owner = owner;
	}

	public void onConfirm() {
		if (owner instanceof PromptDialog) {
			((PromptDialog) owner).hide();
		}
	}

	@Override
	public void onClick(View v) {
		onConfirm();
	}
}
