/*
 * Keeps the first-recharge buttons in step with the inputs after each edit. Confirm is enabled
 * only when the phone and code fields are both non-empty and a code has been requested; get-code
 * is enabled only when the phone field is non-empty.
 */
package com.brimelix.app.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

class FirstRechargeTextWatcher implements TextWatcher {
    final FirstRechargeBySFTActivity activity;

    FirstRechargeTextWatcher(FirstRechargeBySFTActivity firstRechargeBySFTActivity) {
        this.activity = firstRechargeBySFTActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean z = true;
        // Nothing is updated until both input fields exist, and each button is touched only if it
        // exists.
        if (this.activity.bankPhoneInput != null && this.activity.smsCodeInput != null) {
            if (this.activity.payConfirmButton != null) {
                boolean z2 = this.activity.bankPhoneInput.getText().length() > 0 && this.activity.smsCodeInput.getText().length() > 0 && this.activity.isRecharging;
                this.activity.payConfirmButton.setEnabled(z2);
            }
            if (this.activity.getCodeButton != null) {
                if (this.activity.bankPhoneInput.getText().length() <= 0) {
                    z = false;
                }
                this.activity.getCodeButton.setEnabled(z);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
