package com.brimelix.app.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

// 登录密码输入监听
class PasswordTextWatcher implements TextWatcher {
    final LoginAgainActivity activity;

    PasswordTextWatcher(LoginAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Login is usable only with a password of at least six characters, as on LoginActivity.
        activity.loginButton.setEnabled(activity.passwordEdit.getText().length() >= 6);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
