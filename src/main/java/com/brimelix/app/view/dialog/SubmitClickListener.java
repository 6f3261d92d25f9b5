package com.brimelix.app.view.dialog;

import android.view.View;

/** PromptDialog's confirm button for an OnSubmitListener: the dialog hides, then the listener runs. */
class SubmitClickListener implements View.OnClickListener {

	private final PromptDialog dialog;
	private final PromptDialog.OnSubmitListener listener;

	SubmitClickListener(PromptDialog dialog, PromptDialog.OnSubmitListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dialog.hide();
		if (listener != null) {
			listener.onClick();
		}
	}
}
