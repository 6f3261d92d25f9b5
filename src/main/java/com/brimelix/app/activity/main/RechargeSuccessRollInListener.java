/*
 * Starts FundsRollInActivity with the available balance as source, broadcasts "show_purse" and
 * finishes the recharge success screen, the same steps as RechargeSuccessRollInAltListener.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.invest.FundsRollInActivity;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.model.TransferSource;

class RechargeSuccessRollInListener implements View.OnClickListener {
    final RechargeSuccessActivity activity;

    RechargeSuccessRollInListener(final RechargeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.currentActivity, FundsRollInActivity.class);
        // The transfer source travels under the "rollInType" extra.
        intent.putExtra("rollInType", TransferSource.FROM_AVAILABLE);
        this.activity.startActivity(intent);
        LocalBroadcastHelper.sendBroadcast(new Intent("show_purse"));
        // This screen is finished last, after the roll-in screen has been started.
        this.activity.finish();
    }
}
