/*
 * Resets one-shot shift: on message 57376 it deselects the shift key and lowercases the letter
 * pad, and every message then goes on to the base handler.
 */
package com.brimelix.app.view;

import android.os.Handler;
import android.os.Message;

class KeyboardHandler2 extends Handler {
    final SecurityKeyboard2 keyboard;

    KeyboardHandler2( SecurityKeyboard2 securityKeyboard ) {
        keyboard = securityKeyboard;
    }

    @Override
    public void handleMessage( Message msg ) {
        // 57376: 取消shift状态
        if( msg.what == 57376 ) {
            keyboard.shiftKey.setSelected( false );
            keyboard.updateKeyCase( false );
        }
        super.handleMessage( msg );
    }
}
