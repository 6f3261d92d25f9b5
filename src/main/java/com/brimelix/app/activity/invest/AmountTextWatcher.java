/*
 * Cleans up the manual amount field as it is typed and recomputes everything that depends on it.
 * onTextChanged strips a leading minus, removes the second zero of a leading "00" and puts 0
 * before a leading dot. afterTextChanged drops a leading zero that comes before a digit, cuts the
 * text to two decimals and 25 characters, and parses it into investedAmount. It then refreshes the
 * predicted income and the balance label, and decides whether confirm is enabled.
 */
package com.brimelix.app.activity.invest;

import android.text.Editable;
import android.text.TextWatcher;

import com.brimelix.app.util.Utils;

import java.math.BigDecimal;

class AmountTextWatcher implements TextWatcher {
    final FundsInputActivity activity;

    AmountTextWatcher(FundsInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String amount = s.toString();
        if (s.length() > 1 && '0' == s.charAt(0) && '.' != s.charAt(1)) {
            activity.fundsInput.getEditableText().delete(0, 1);
        }
        int dotPos = amount.indexOf(".");
        // Keeps at most two digits after the dot. For "12.3456", dotPos is 2 and the length is 7,
        // so everything from index 5 is deleted, leaving "12.34".
        if (dotPos != -1 && (s.length() - dotPos) > 3) {
            activity.fundsInput.getEditableText().delete(dotPos + 3, s.length());
        }

        if (s.length() > 25) {
            activity.fundsInput.getEditableText().delete(25, s.length());
        }


        if (s.length() > 0) {
            try {
                // Thousands separators are removed before parsing, and text that still cannot be
                // parsed counts as 0.
                activity.investedAmount = Double.parseDouble(s.toString().replace(",", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                activity.investedAmount = 0.0d;
            }
        } else {
            activity.investedAmount = 0.0d;
        }
        activity.projectSummary = Utils.formatInterest(activity.yieldRate / 100.0d, activity.investedAmount, activity.yieldMultiplier);
        activity.predictIncomeText.setText(activity.projectSummary);
        // When the balance is zero or below minAmount, the label shows the shortfall wording with
        // the minimum. Otherwise it shows the formatted balance.
        if (activity.availableBalance <= 0.0d || new BigDecimal("" + activity.availableBalance).compareTo(new BigDecimal("" + activity.minAmount)) < 0) {
            activity.budgetText.setText(activity.payWayLabel + "不足 (" + Utils.formatAmountToString(activity.minAmount) + "元起投)");
        } else {
            activity.budgetText.setText(activity.payWayLabel + "(元):" + Utils.formatMoney(activity.availableBalance));
        }

        // Confirm is enabled when the amount lies within minAmount..maxAmount inclusive,
        // canInvestAmount is positive and the balance covers minAmount. It is also enabled
        // whenever insufficientBalance is set.
        if ((activity.investedAmount >= activity.minAmount && activity.investedAmount <= activity.maxAmount && activity.canInvestAmount > 0.0d &&
                new BigDecimal(activity.availableBalance).compareTo(new BigDecimal(activity.minAmount)) >= 0) || activity.insufficientBalance) {
            activity.confirmButton.setEnabled(true);
        } else {
            activity.confirmButton.setEnabled(false);
        }
        return;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            if ('-' == s.charAt(0)) {
                activity.fundsInput.getEditableText().delete(0, 1);
            }
            if ((s.length() > 1 && '0' == s.charAt(0) && '0' == s.charAt(1))) {
                activity.fundsInput.getEditableText().delete(1, 2);
            }
            if ('.' == s.charAt(0)) {
                activity.fundsInput.getEditableText().insert(0, "0");
            }
        }
        if (activity.fundsInput.hasFocus()) {
        }
    }
}
