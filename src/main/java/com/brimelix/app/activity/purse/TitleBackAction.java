package com.brimelix.app.activity.purse;

import android.view.View;

/**
 * The deposit page's back button: closes the page.
 */
class TitleBackAction implements View.OnClickListener {
    final FixedDepositDetailsActivity activity;

    TitleBackAction(FixedDepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
