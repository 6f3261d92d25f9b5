/*
 * Logs the "home_withdraw_explain" analytics event and opens the withdrawal FAQ page,
 * withdrawalFaqUrl from the switch config, in HtmlWebActivity.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;

class TixianExplainListener implements View.OnClickListener {
    final TixianActivity activity;

    TixianExplainListener(final TixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.onEvent(this.activity, "home_withdraw_explain");
        Intent intent = new Intent(this.activity.currentActivity, HtmlWebActivity.class);
        intent.putExtra("title", "提现说明");
        // Unlike the instruction listeners, this URL is not checked for emptiness before the page
        // opens.
        intent.putExtra("url", "" + BrimelixApplication.getSwitchConfig().urlConfig.withdrawalFaqUrl);
        this.activity.startActivity(intent);
    }
}
