/*
 * For a logged-in user only, logs an analytics event and opens JiaoyiRecordActivity filtered by
 * TradingFilter.POCKET_INCOME_TRADING; otherwise the tap has no effect.
 * PurseTotalIncomeClickListener opens the same filter under a different event name.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.me.JiaoyiRecordActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.model.TradingFilter;

class PurseIncomeClickListener implements View.OnClickListener {
    final PurseFragment parent;

    PurseIncomeClickListener(PurseFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if(BrimelixApplication.isLoggedIn()) {
            AnalyticsHelper.onEvent(parent.activity, "purse_incomeBtn");

            Intent intent = new Intent(parent.activity, JiaoyiRecordActivity.class);
            intent.putExtra("Trading_Show_Mode", TradingFilter.POCKET_INCOME_TRADING);
            parent.activity.startActivity(intent);
        }
    }
}
