package com.brimelix.app.activity.purse;

import android.view.View;

/**
 * The principal row: shows or hides the principal's rows (once there are some), its arrow turned to match.
 */
class RolloutInfoClickListener implements View.OnClickListener {
    final FixedDepositDetailsActivity activity;

    RolloutInfoClickListener(FixedDepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.hasInvestList) {
            return;
        }
        boolean open = activity.investAmountParentView.getVisibility() != View.VISIBLE;
        activity.investAmountParentView.setVisibility(open ? View.VISIBLE : View.GONE);
        activity.commonBtnVector.startAnimation(open ? activity.rotateDownAnim : activity.rotateUpAnim);
    }
}
