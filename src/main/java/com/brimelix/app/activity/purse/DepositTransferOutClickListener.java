package com.brimelix.app.activity.purse;

import android.content.Intent;
import android.view.View;

/**
 * 转出: a deposit goes out at the end of its term, so this opens its end-of-term choice with back to the balance picked.
 */
class DepositTransferOutClickListener implements View.OnClickListener {
    final FixedDepositDetailsActivity activity;

    DepositTransferOutClickListener(FixedDepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FixedDepositEenOpActivity.class)
                .putExtra("Id", String.valueOf(activity.fixedDeposit.id)).putExtra("IsReInvest", false));
    }
}
