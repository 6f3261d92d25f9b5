/*
 * Closes the agreement screen by returning RESULT_OK with an empty intent to the caller and then
 * finishing the activity.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class BrimelixXieyiCloseClickListener implements View.OnClickListener {

    final BrimelixXieyiActivity activity;

    BrimelixXieyiCloseClickListener(BrimelixXieyiActivity activitySet) {
        activity = activitySet;
    }

    public void onClick(View v) {
        Intent resultIntent = new Intent();
        // The result has to be set before finish so that the caller receives it.
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

}
