/*
 * Handler tied to a keyboard; it hands each message to Handler's own empty handleMessage, so
 * messages have no effect.
 */
package com.brimelix.app.view;

import android.os.Handler;
import android.os.Message;

class KeyboardHandler extends Handler {
    final SecurityKeyboard keyboard;

    KeyboardHandler(SecurityKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
