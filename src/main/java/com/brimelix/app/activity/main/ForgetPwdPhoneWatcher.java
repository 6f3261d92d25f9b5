/*
 * Keeps the next button of the login-side forgot-password screen enabled only while its phone
 * input is non-empty, checking again after each edit. The button depends only on length, not on
 * number format.
 */
package com.brimelix.app.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

// 找回密码手机号输入监听
class ForgetPwdPhoneWatcher implements TextWatcher {
    final ForgetPwdByLoginActivity activity;

    ForgetPwdPhoneWatcher(ForgetPwdByLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Next is usable only with a non-empty phone number.
        activity.nextButton.setEnabled(activity.phoneInput.getText().length() > 0);
    }

    /**
     * These callbacks stay empty because only the text after an edit matters.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
