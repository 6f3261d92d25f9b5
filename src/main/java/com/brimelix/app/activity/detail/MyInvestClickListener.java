/*
 * Opens the my-invest screen for a user logged in with a user id, recording an analytics event
 * first. Otherwise it opens login and records no event. Both screens start from the fragment's
 * host activity.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.invest.MyInvestActivity;
import com.brimelix.app.activity.main.LoginActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;

class MyInvestClickListener implements View.OnClickListener {

    final HomeFragment activity;

    MyInvestClickListener(HomeFragment homeFragment) {
        activity = homeFragment;
    }

    @Override
    public void onClick(View v) {
        if(BrimelixApplication.isLoggedInWithUserId()) {
            AnalyticsHelper.onEvent(activity.activity, "main_myInvestClick");
            activity.activity.startActivity(new Intent(activity.activity, MyInvestActivity.class));
        } else {
            activity.activity.startActivity(new Intent(activity.activity, LoginActivity.class));
        }
    }
}
