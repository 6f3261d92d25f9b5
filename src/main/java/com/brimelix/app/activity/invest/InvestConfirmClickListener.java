/*
 * Fixes the amount to submit in investAmountText and opens the pay-password dialog. In slider mode
 * (isInitialized) it copies the label text without commas. In manual mode it reformats the typed
 * number through Utils.formatMoney and strips the commas. If parsing fails, it falls back to the
 * raw typed text without commas and logs the error.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

import com.brimelix.app.util.LogUtil;
import com.brimelix.app.util.Utils;

class InvestConfirmClickListener implements View.OnClickListener {
    final FundsInputActivity activity;

    InvestConfirmClickListener(FundsInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If the chosen source is empty, investAmountText keeps its earlier value and that value
        // is what the dialog shows.
        if (activity.isInitialized) {
            if (!Utils.isEmpty(activity.inputFundsText.getText().toString())) {
                activity.investAmountText = activity.inputFundsText.getText().toString().replace(",", "");
            }
        } else if (!Utils.isEmpty(activity.fundsInput.getText().toString())) {
            try {
                activity.investAmountText = Utils.formatMoney(
                        Double.parseDouble(activity.fundsInput.getText().toString().replace(",", ""))).replace(",", "");
            } catch (Exception e1) {
                activity.investAmountText = activity.fundsInput.getText().toString().replace(",", "");
                Utils.logException(e1, "FundsInputActivity--->investConfirmClickListener");
            }
        }
        if (activity.project != null) {
            activity.payPasswordDialog.setAmount("" + activity.investAmountText);
            // The numeric investedAmount is saved as pendingAmount before the dialog is reset and
            // shown.
            activity.pendingAmount = activity.investedAmount;
            LogUtil.debug("amount", "-------------amount------------------>" + activity.investedAmount);
            activity.payPasswordDialog.resetAndShow();
        }
    }
}
