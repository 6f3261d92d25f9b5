/*
 * Makes the back button of the service screen act like the system back key by calling the
 * activity's onBackPressed.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class BrimelixServiceBackClickListener implements View.OnClickListener {

    final BrimelixServiceActivity activity;

    BrimelixServiceBackClickListener(BrimelixServiceActivity activitySet) {
        activity = activitySet;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }

}
