/*
 * Makes MyInvestActivity's back control call onBackPressed, so it acts like the system Back key.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

class MyInvestBackClickListener implements View.OnClickListener {
    final MyInvestActivity activity;
    MyInvestBackClickListener(MyInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
