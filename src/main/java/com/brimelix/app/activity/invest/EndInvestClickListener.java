/*
 * Records the home_myEndInvest analytics event and opens FinishedInvestActivity from
 * MyInvestActivity with isUserList set to true. MyInvestActivity is not finished, so Back returns
 * to it.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;

class EndInvestClickListener implements View.OnClickListener {

    final MyInvestActivity activity;
    EndInvestClickListener(MyInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.onEvent(activity.currentActivity, "home_myEndInvest");
        final Intent endInvestIntent = new Intent(activity.currentActivity, FinishedInvestActivity.class);
        endInvestIntent.putExtra("isUserList", true);
        activity.startActivity(endInvestIntent);
    }

}
