/*
 * Opens the trading record screen in pocket-money mode when the available balance is tapped,
 * logging an analytics event first; the tap does nothing unless the user is logged in.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.me.JiaoyiRecordActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.model.TradingFilter;

class AvailableClickListener implements View.OnClickListener {

    final PurseFragment owner;

    AvailableClickListener(PurseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (BrimelixApplication.isLoggedIn()) {
            AnalyticsHelper.onEvent(owner.activity, "purse_availableBtn");
            Intent intent = new Intent(owner.activity, JiaoyiRecordActivity.class);
            // The extra tells the opened screen which trading filter to show.
            intent.putExtra("Trading_Show_Mode", TradingFilter.POCKET_MONEY_TRADING);
            owner.activity.startActivity(intent);
        }
    }
}
