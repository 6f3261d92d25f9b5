/*
 * Opens the keyboard on a field click, but not while the panel is already shown, so the slide-in
 * is not replayed.
 */
package com.brimelix.app.view;

import android.view.View;

class KeyboardClickListener implements View.OnClickListener {
    final SecurityKeyboard keyboard;

    KeyboardClickListener(SecurityKeyboard board) {
        this.keyboard = board;
    }

    @Override
    public void onClick(View v) {
        if (!keyboard.keyboardView.isShown()) {
            keyboard.show();
        }
    }
}
