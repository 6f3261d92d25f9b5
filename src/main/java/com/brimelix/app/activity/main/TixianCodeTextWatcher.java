package com.brimelix.app.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

// 提现验证码输入监听
class TixianCodeTextWatcher implements TextWatcher {
    final TixianActivity activity;

    TixianCodeTextWatcher(TixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Next stays disabled until both the code and the amount are non-empty, as in
        // TixianAmountTextWatcher.
        activity.nextButton.setEnabled(s.length() > 0 && activity.amountInput.getText().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
