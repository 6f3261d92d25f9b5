/*
 * Makes a touched field the keyboard's target and lets the field handle the touch for focus and
 * cursor while its input type is blanked. It then restores the type and moves the cursor to the
 * end. Returning true keeps the field's own touch handling from running a second time.
 */
package com.brimelix.app.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

class EditTextTouchListener implements View.OnTouchListener {

    final SecurityKeyboard keybaord;

    EditTextTouchListener(SecurityKeyboard keyboard) {
        this.keybaord = keyboard;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {

        int i;
        keybaord.setInputField((EditText) paramView);
        i = keybaord.inputField.getInputType();
        // Suppress the system soft keyboard while the touch is handled
        this.keybaord.inputField.setInputType(EditorInfo.IME_NULL);
        keybaord.inputField.onTouchEvent(paramMotionEvent);
        keybaord.inputField.setInputType(i);
        keybaord.inputField.setSelection(keybaord.inputField.length());
        return true;
    }
}
