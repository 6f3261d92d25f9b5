/*
 * On each broadcast it receives, reloads the detail of the deposit the page shows through a
 * FixedDepositDetailTask, with a DepositDetailCallback on the same activity handling the answer.
 * While the page has no deposit yet, the broadcast is dropped, since the request's params are
 * built from that deposit.
 */
package com.brimelix.app.activity.purse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.brimelix.app.api.request.FixedDepositDetailTask;
import com.brimelix.app.model.FixedDepositParams;

/**
 * The deposit's end-of-term choice changed (refresh_endOp): its detail is loaded again.
 */
class RefreshReceiver extends BroadcastReceiver {
    final FixedDepositDetailsActivity activity;

    RefreshReceiver(FixedDepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.fixedDeposit != null) {
            new FixedDepositDetailTask(activity.host, new DepositDetailCallback(activity))
                    .request(new FixedDepositParams(activity.fixedDeposit));
        }
    }
}
