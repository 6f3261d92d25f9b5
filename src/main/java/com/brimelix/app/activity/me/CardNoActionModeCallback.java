/*
 * Put on the credit card number field of the bind screen.
 */
package com.brimelix.app.activity.me;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Keeps the copy / paste menu off the card number field: the menu is never created.
 */
class CardNoActionModeCallback implements ActionMode.Callback {

	final BindCreditCardActivity activity;

	CardNoActionModeCallback(BindCreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Returning false cancels the action mode, so a long-press brings up no copy or paste
		// menu.
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// When the mode ends the cursor moves to the end of the number, so typing resumes after
		// the last digit.
		activity.cardNoEdit.setSelection(activity.cardNoEdit.length());
	}
}
