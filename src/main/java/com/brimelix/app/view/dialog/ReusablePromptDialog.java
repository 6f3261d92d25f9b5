package com.brimelix.app.view.dialog;

import android.app.Activity;

/**
 * The single-button message dialog other versions' screens call dialog (their ConfirmDialog): they close it and set it
 * up again for the next message, so closing it only hides it.
 */
public class ReusablePromptDialog extends PromptDialog {

	public ReusablePromptDialog(Activity activity) {
		super(activity, "", false, true, false);
	}

	@Override
	public void dismiss() {
		hide();
	}
}
