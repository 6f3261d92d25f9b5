/*
 * Click listener that lets its PromptDialog hide itself through hideIfAutoDismiss.
 */
package com.brimelix.app.view.dialog;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final PromptDialog holder;

	ActionClickListener(PromptDialog promptDialog) {
		this.holder = promptDialog;
	}

	@Override
	public void onClick(View v) {
		holder.hideIfAutoDismiss();
	}
}
