/*
 * Opens FixedDepositEenOpActivity for this deposit, passing its id as a string and whether
 * reinvestment is currently chosen.
 */
package com.brimelix.app.activity.purse;

import android.content.Intent;
import android.view.View;

/**
 * The end-of-term row: opens the deposit's end-of-term choice, with the current one picked.
 */
class ProjectEndClickListener implements View.OnClickListener {
    final FixedDepositDetailsActivity activity;

    ProjectEndClickListener(FixedDepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // IsReInvest is true only when the row text equals 本金自动复投 exactly; any other text, even
        // with extra spaces, sends false.
        activity.startActivity(new Intent(activity, FixedDepositEenOpActivity.class)
                .putExtra("Id", String.valueOf(activity.fixedDeposit.id))
                .putExtra("IsReInvest", "本金自动复投".equals(activity.projectEndText.getText().toString())));
    }
}
