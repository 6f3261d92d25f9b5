/*
 * When logged in, logs an analytics event and opens JiaoyiRecordActivity with the show mode set to
 * TradingFilter.POCKET_EXPERIENCE_TRADING; a logged-out tap is ignored. The host activity comes
 * from PurseFragment's activity field.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.me.JiaoyiRecordActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.model.TradingFilter;

class PurseExperienceClickListener implements View.OnClickListener {
    final PurseFragment parent;

    PurseExperienceClickListener(PurseFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if(BrimelixApplication.isLoggedIn()) {
            AnalyticsHelper.onEvent(parent.activity, "purse_experienceBtn");

            Intent intent = new Intent(parent.activity, JiaoyiRecordActivity.class);
            intent.putExtra("Trading_Show_Mode", TradingFilter.POCKET_EXPERIENCE_TRADING);
            parent.activity.startActivity(intent);
        }
    }
}
