/*
 * For a logged-in user, opens PurseInvestDetailActivity when PurseFragment's days entry is tapped,
 * with "fromPurse" set to true and an analytics event logged; taps while logged out do nothing.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.purse.PurseInvestDetailActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;

class PurseDaysClickListener implements View.OnClickListener {
    final PurseFragment parent;

    PurseDaysClickListener(PurseFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if(BrimelixApplication.isLoggedIn()) {
            AnalyticsHelper.onEvent(parent.activity, "purse_daysBtn");

            Intent intent = new Intent(parent.activity, PurseInvestDetailActivity.class);
            intent.putExtra("fromPurse", true);
            parent.activity.startActivity(intent);
        }
    }
}
