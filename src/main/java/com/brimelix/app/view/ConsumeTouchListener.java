/*
 * Reports every touch on the keyboard container as handled, so touches that no key takes stop at
 * the keyboard instead of reaching the views behind it.
 */
package com.brimelix.app.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ConsumeTouchListener implements OnTouchListener {

    final SecurityKeyboard2   keyboard;

    ConsumeTouchListener( SecurityKeyboard2 securityKeyboard ) {
        keyboard = securityKeyboard;
    }

    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        // 消耗TouchEvent
        return true;
    }
}
