package com.brimelix.app.activity.invest;

import android.view.View;

/**
 * Back button that defers to onBackPressed.
 */
class FundsFlowBackClickListener implements View.OnClickListener {

    final FundsFlowActivity activity;
    FundsFlowBackClickListener(FundsFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
