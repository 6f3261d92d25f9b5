/*
 * Sends touches on the repeat-password field to the in-app security keyboard.
 */
package com.brimelix.app.activity.main;

import android.view.MotionEvent;
import android.view.View;

class SetBrimelixPwdTouchListener implements View.OnTouchListener {
    final SetBrimelixPwdActivity activity;

    SetBrimelixPwdTouchListener(final SetBrimelixPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.securityKeyboard.bindEditText(this.activity.repwdEdit);
        this.activity.securityKeyboard.show();
        // Returning true consumes the event, so the view's own touch handling does not run; the
        // bind and show calls repeat on every event of a gesture.
        return true;
    }
}
