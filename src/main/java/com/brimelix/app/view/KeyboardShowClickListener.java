/*
 * Shows the keyboard when the bound input field is clicked, but only when it isn't already shown,
 * so repeated clicks don't replay the slide-up.
 */
package com.brimelix.app.view;

import android.view.View;
import android.view.View.OnClickListener;

class KeyboardShowClickListener implements OnClickListener {

    final SecurityKeyboard2   keyboard;

    KeyboardShowClickListener( SecurityKeyboard2 securityKeyboard ) {
        keyboard = securityKeyboard;
    }

    @Override
    public void onClick( View v ) {
        if( !keyboard.keyboardView.isShown() ) {
            keyboard.show();
        }
    }
}
