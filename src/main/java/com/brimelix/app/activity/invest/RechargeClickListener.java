/*
 * Logs the "invest_recharge" analytics event, sets autoFillAmount and opens ChongzhiActivity,
 * always flagged as launched from this screen.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.ChongzhiActivity;
import com.brimelix.app.event.AnalyticsHelper;

class RechargeClickListener implements View.OnClickListener {
    final FundsInputActivity activity;

    RechargeClickListener(FundsInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.onEvent(activity, "invest_recharge");
        activity.autoFillAmount = true;
        Intent startChongzhi = new Intent(activity, ChongzhiActivity.class);
        // Only manual mode with an amount of at least 1 forwards the amount. It is saved as
        // pendingAmount and sent truncated to whole units, so 123.99 becomes "123".
        if ((activity.manualMode) && (activity.investedAmount >= 1.0d)) {
            activity.pendingAmount = activity.investedAmount;
            startChongzhi.putExtra("amount", "" + (int) activity.investedAmount);
        }
        startChongzhi.putExtra("isToCZFromFundsInputActivity", true);
        activity.startActivity(startChongzhi);
    }
}
