/*
 * Fills the manual amount field with maxAmount formatted by Utils.formatMoney, then puts the
 * cursor after the last character so further typing appends.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

import com.brimelix.app.util.Utils;

class MaxAmountClickListener implements View.OnClickListener {
    final FundsInputActivity activity;

    MaxAmountClickListener(FundsInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fundsInput.setText(Utils.formatMoney(activity.maxAmount));
        activity.fundsInput.setSelection(activity.fundsInput.length());
    }
}
