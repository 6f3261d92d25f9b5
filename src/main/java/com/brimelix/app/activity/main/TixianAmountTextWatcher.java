/*
 * Normalises the withdrawal amount as the user types and keeps the next button and amount label in
 * step. onTextChanged strips a leading minus and puts "0" before a leading dot. afterTextChanged
 * drops stray leading zeros, cuts the text to two decimals, enables next only when the amount and
 * code fields both have text, and shows the formatted amount.
 */
package com.brimelix.app.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.brimelix.app.util.Utils;

class TixianAmountTextWatcher implements TextWatcher {
    final TixianActivity activity;

    TixianAmountTextWatcher(final TixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean enable = true;
        String amount = s.toString();
        // Drop a leading zero that is not followed by the decimal point
        if (
                s.length() > 1 && '0' == s.charAt(0) && '.' != s.charAt(1)
                ) {
            // Example: "0123" loses its first character and becomes "123", while "0.5" is kept
            // because its second character is the dot.
            this.activity.amountInput.getEditableText().delete(0, 1);
        }
        // Keep at most two decimal places
        int index = amount.indexOf(".");
        if (index != -1 && s.length() - index > 3) {
            // Example: in "12.345" the dot is at 2 and the length is 6, 6 - 2 = 4 > 3, so
            // everything from index 5 is deleted, leaving "12.34".
            this.activity.amountInput.getEditableText().delete(index + 3, s.length());
        }
        if (s.length() <= 0 || this.activity.codeInput.getText().length() <= 0) {
            enable = false;
        }
        this.activity.nextButton.setEnabled(enable);
        if (s.length() > 0) {
            double place = 0;
            try {
                place = Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // place stays 0 after a parse failure and the next line still runs, so the label
                // ends up showing formatted zero rather than this text.
                this.activity.amountText.setText("金额");
            }
            this.activity.amountText.setText("" + Utils.formatMoney(place));
        } else {
            this.activity.amountText.setText("金额");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            if ('-' == s.charAt(0)) {
                this.activity.amountInput.getEditableText().delete(0, 1);
            }
            if (s.length() > 0 && '.' == s.charAt(0)) {
                // Example: ".5" becomes "0.5".
                this.activity.amountInput.getEditableText().insert(0, "0");
            }
        }
    }
}
