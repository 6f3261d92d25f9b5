/*
 * Makes the share screen's back button act like the system back key by calling the activity's
 * onBackPressed.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class BrimelixShareBackClickListener implements View.OnClickListener {

    final BrimelixShareActivity activity;

    BrimelixShareBackClickListener(BrimelixShareActivity activitySet) {
        activity = activitySet;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }

}
