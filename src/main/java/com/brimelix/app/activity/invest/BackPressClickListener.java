/*
 * Sends a click to the activity's onBackPressed, so the view acts like the system back key.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final FundsInputActivity activity;

    BackPressClickListener(FundsInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
