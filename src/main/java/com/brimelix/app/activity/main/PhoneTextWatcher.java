package com.brimelix.app.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

// 注册手机号输入监听
class PhoneTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    PhoneTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Submit is usable only with a non-empty phone number, as when the screen opens.
        activity.submitButton.setEnabled(activity.phoneEdit.getText().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
