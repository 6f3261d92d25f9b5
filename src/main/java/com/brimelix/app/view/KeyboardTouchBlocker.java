/*
 * Consumes every touch on the keyboard panel itself, so touches on its background never reach
 * views beneath it.
 */
package com.brimelix.app.view;

import android.view.MotionEvent;
import android.view.View;

class KeyboardTouchBlocker implements View.OnTouchListener {

    final SecurityKeyboard keyboard;

    KeyboardTouchBlocker(SecurityKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
