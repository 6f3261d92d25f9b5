/*
 * Turns a key press into an edit of the owner's input field, using the key's content description
 * as either a command or the text to insert.
 */
package com.brimelix.app.view;

import android.text.Editable;
import android.view.View;

class KeypadClickListener implements android.view.View.OnClickListener {
	final SecurityKeyboard owner;

	KeypadClickListener(SecurityKeyboard securitykeyboard) {
		owner = securitykeyboard;
	}

	public void onClick(View v) {
		Editable editable = owner.inputField.getText();
		String s = v.getContentDescription().toString();
		int i = owner.inputField.getSelectionStart();
		// complete is ignored here; delete removes the character before the cursor, if there is
		// one.
		if ("complete".equals(s)) {
		} else if ("delete".equals(s)) {
			if (editable != null && editable.length() > 0 && i > 0)
				editable.delete(i - 1, i);
		} else {
			// A two-character description inserts only its first character at the cursor.
			editable.insert(i, s.length() != 2 ? s : s.substring(0, 1));
		}
	}
}
