/*
 * Text watcher on VerifyAuthCodeActivity's SMS code field that recomputes the confirm button's
 * enabled state after every edit.
 */
package com.brimelix.app.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

// 短信验证码输入监听
class VerifyAuthTextWatcher implements TextWatcher {
    final VerifyAuthCodeActivity activity;

    VerifyAuthTextWatcher(VerifyAuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The confirm button is usable only once a code has been typed.
        activity.confirmButton.setEnabled(activity.authCodeInput.getText().length() > 0);
    }

    /**
     * The before and on-change hooks stay empty; only the text after the edit matters.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
