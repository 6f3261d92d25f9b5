/*
 * Sends a click on FundsRollInActivity's back control to onBackPressed, matching the system Back
 * key.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

class FundsFlowBackClickListener implements View.OnClickListener {

    final FundsRollInActivity activity;
    FundsFlowBackClickListener(FundsRollInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
