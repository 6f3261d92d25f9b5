/*
 * Click handler for one PhotoChoiceDialog choice: each click hides the dialog first, then passes
 * the click to the view listener when one was given, or otherwise reports the stored action number
 * to the select listener.
 */
package com.brimelix.app.view.dialog;

import android.view.View;

/** A choice of PhotoChoiceDialog: hides the dialog, then runs the screen's listener or reports the choice's action. */
class PhotoChoiceActionListener implements View.OnClickListener {

	private final PhotoChoiceDialog dialog;
	private final View.OnClickListener listener;
	private final PhotoChoiceDialog.OnSelectActionListener selectListener;
	private final int action;

	PhotoChoiceActionListener(PhotoChoiceDialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
		this.selectListener = null;
		this.action = PhotoChoiceDialog.ACTION_BACK;
	}

	PhotoChoiceActionListener(PhotoChoiceDialog dialog, PhotoChoiceDialog.OnSelectActionListener selectListener, int action) {
		this.dialog = dialog;
		this.listener = null;
		this.selectListener = selectListener;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		// Hiding runs before either callback, so a listener that reopens or replaces the dialog
		// acts after this one is gone.
		dialog.hide();
		if (listener != null) {
			listener.onClick(v);
		} else if (selectListener != null) {
			selectListener.onActionSelected(action);
		}
	}
}
