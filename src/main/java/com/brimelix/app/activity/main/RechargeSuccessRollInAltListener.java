/*
 * Sends the user from the recharge success screen into FundsRollInActivity with the available
 * balance as the transfer source, then closes this screen.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.invest.FundsRollInActivity;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.model.TransferSource;

class RechargeSuccessRollInAltListener implements View.OnClickListener {
    final RechargeSuccessActivity activity;

    RechargeSuccessRollInAltListener(final RechargeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.currentActivity, FundsRollInActivity.class);
        // The source is passed under the "rollInType" key.
        intent.putExtra("rollInType", TransferSource.FROM_AVAILABLE);
        this.activity.startActivity(intent);
        // The local "show_purse" broadcast goes out after the new activity is started and before
        // this one finishes.
        LocalBroadcastHelper.sendBroadcast(new Intent("show_purse"));
        this.activity.finish();
    }
}
