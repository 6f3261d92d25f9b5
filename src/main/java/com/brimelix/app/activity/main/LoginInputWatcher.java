/*
 * Enables the login button only while both login fields hold enough input. It rechecks after every
 * edit.
 */
package com.brimelix.app.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

// 用户输入监听类
class LoginInputWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The views may not be assigned yet when the first edit arrives, so nothing happens until
        // all three exist.
        if (activity.phoneInput != null && activity.pwdInput != null
                && activity.loginButton != null) {
            // A password needs at least 6 characters and the phone any: e.g. phone "1" with
            // password "12345" stays disabled; "123456" enables it.
            activity.loginButton
                    .setEnabled(activity.pwdInput.getText().length() >= 6
                            && activity.phoneInput.getText().length() > 0);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
