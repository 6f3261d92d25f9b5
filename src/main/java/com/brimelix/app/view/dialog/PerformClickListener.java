/*
 * Forwards the click to the PromptDialog's cancelButton via performClick, running whatever
 * listener that button holds.
 */
package com.brimelix.app.view.dialog;

import android.view.View;

class PerformClickListener implements View.OnClickListener {
	final PromptDialog holder;

	PerformClickListener(PromptDialog promptDialog) {
		this.holder = promptDialog;
	}

	@Override
	public void onClick(View v) {
		holder.cancelButton.performClick();
	}
}
