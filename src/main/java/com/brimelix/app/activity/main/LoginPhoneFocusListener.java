/*
 * Moves the phone field to the system keyboard: gaining focus hides the security keyboard, and
 * losing focus hides the system keyboard.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.util.KeyboardUtil;

class LoginPhoneFocusListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    LoginPhoneFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            activity.securityKeyboard.hide();
        }
        else{
            KeyboardUtil.hideKeyboard(activity);
        }
    }
}
