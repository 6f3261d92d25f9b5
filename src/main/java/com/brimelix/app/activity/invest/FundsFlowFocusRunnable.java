/*
 * Focuses FundsRollOutActivity's rollOutInput and then opens the soft keyboard on it. Focus comes
 * first, so the keyboard attaches to that field.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.util.KeyboardUtil;

class FundsFlowFocusRunnable implements Runnable {

    final FundsRollOutActivity activity;
    FundsFlowFocusRunnable(FundsRollOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rollOutInput.requestFocus();
        KeyboardUtil.showKeyboard(activity.rollOutInput);
    }

}
