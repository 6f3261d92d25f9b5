package com.brimelix.app.activity.purse;

import android.view.View;
import android.widget.TextView;

/**
 * A bottom button that offers nothing yet (days to go, income being settled): tells why.
 */
class InfoClickListener implements View.OnClickListener {
    final FixedDepositDetailsActivity activity;

    InfoClickListener(FixedDepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.normalDialog.setMessage(((TextView) v).getText() + "：定期在锁定期内不能转出，到期后按到期后操作转出到余额或自动复投");
        activity.normalDialog.show();
    }
}
