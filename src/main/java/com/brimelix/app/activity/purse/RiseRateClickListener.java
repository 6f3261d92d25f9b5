package com.brimelix.app.activity.purse;

import android.view.View;

/**
 * The rise rate row: shows or hides its rise list, its arrow turned to match.
 */
class RiseRateClickListener implements View.OnClickListener {
    final FixedDepositDetailsActivity activity;

    RiseRateClickListener(FixedDepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean open = activity.riseRateListParentView.getVisibility() != View.VISIBLE;
        activity.riseRateListParentView.setVisibility(open ? View.VISIBLE : View.GONE);
        activity.riseRateVectorView.startAnimation(open ? activity.rotateDownAnim2 : activity.rotateUpAnim2);
    }
}
