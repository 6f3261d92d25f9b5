package com.brimelix.app.activity.purse;

import android.view.View;

/**
 * 继续转入: unless the account may not transfer in, the source picker for more into a deposit of this term.
 */
class ContinueTransferClickListener implements View.OnClickListener {
    final FixedDepositDetailsActivity activity;

    ContinueTransferClickListener(FixedDepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.userFlag) {
            activity.normalDialog.setMessage("您的账户暂不能转入");
            activity.normalDialog.show();
            return;
        }
        activity.showRolloutPanel();
        activity.actionPanel.show();
    }
}
