/*
 * Carries an amount and fee fixed when the listener is built; a click dismisses the current dialog
 * and calls showWithdrawConfirm with those values.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class TixianAmountClickListener implements View.OnClickListener {
    final TixianActivity activity;
    final double amount;
    final double fee;

    TixianAmountClickListener(final TixianActivity activity, final double amount, final double fee) {
        this.activity = activity;
        this.amount = amount;
        this.fee = fee;
    }

    @Override
    public void onClick(View v) {
        this.activity.normalDialog.dismiss();
        this.activity.showWithdrawConfirm(this.amount, this.fee);
    }
}
