/*
 * Handles one key view's touches: down shows the key pressed, and up releases it and edits the
 * target field at the cursor. The key's content description is used either as a command or as the
 * text to enter. Every event is consumed.
 */
package com.brimelix.app.view;

import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;

class KeyTouchListener implements View.OnTouchListener {
    final SecurityKeyboard keyboard;

    KeyTouchListener(SecurityKeyboard board) {
        this.keyboard = board;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // A drag off the key turns this event into a cancel, so it matches neither the down
            // branch nor the up branch.
            if (paramMotionEvent.getX() < 0.0f
                    || paramMotionEvent.getX() > paramView.getWidth()
                    || paramMotionEvent.getY() < 0.0f
                    || paramMotionEvent.getY() > paramView.getHeight()) {
                paramMotionEvent.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (paramView.getContentDescription().length() <= 2
                    && !" ".equals(paramView.getContentDescription())) {
            }
            paramView.setPressed(true);
        } else if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            paramView.setPressed(false);

            Editable editable = keyboard.inputField.getText();
            // The key's content description holds the text it enters
            String text = paramView.getContentDescription().toString();
            int start = keyboard.inputField.getSelectionStart();
            if ("complete".equals(text)) {
            } else if ("delete".equals(text)) {
                if (editable != null && editable.length() > 0) {
                    // Removes the character just before the cursor; with the cursor at 0 nothing
                    // is removed.
                    if (start > 0) {
                        editable.delete(start - 1, start);

                    }
                }
            } else {
                // A two-character description enters only its first character, so "ab" inserts
                // "a". A description of any other length is inserted whole.
                if (text.length() == 2) {
                    editable.insert(start, text.substring(0, 1));

                } else {

                    editable.insert(start, text);
                }

            }
        }
        return true;
    }

}
