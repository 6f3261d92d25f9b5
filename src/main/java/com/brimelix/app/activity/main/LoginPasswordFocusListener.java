/*
 * Shows the security keyboard when the password field gains focus and hides the system keyboard.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.util.KeyboardUtil;

class LoginPasswordFocusListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    LoginPasswordFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            // securityKeyboard is not null-checked here, unlike in the cancel listeners.
            activity.securityKeyboard.show();
            KeyboardUtil.hideKeyboard(activity);
        }
    }
}
