/*
 * Sends a click on FinishedInvestActivity's back control to onBackPressed, so it behaves exactly
 * like the system Back key.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

class FinishedInvestBackClickListener implements View.OnClickListener {

    final FinishedInvestActivity activity;
    FinishedInvestBackClickListener(FinishedInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

}
