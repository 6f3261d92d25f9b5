/*
 * Makes the trading-record back button act like the system back key by calling the activity's
 * onBackPressed.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class JiaoyiRecordBackClickListener implements View.OnClickListener {

    final JiaoyiRecordActivity activity;

    JiaoyiRecordBackClickListener(JiaoyiRecordActivity activitySet) {
        activity = activitySet;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }

}
