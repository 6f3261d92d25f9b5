/*
 * Handles messages for the finished-investment screen by dismissing its loading dialog, and does
 * nothing once currentActivity is null. Failures are printed and reported through
 * Utils.logException rather than passed on to the message loop.
 */
package com.brimelix.app.activity.invest;

import android.os.Handler;
import android.os.Message;

import com.brimelix.app.util.Utils;

class FinishedInvestHandler extends Handler {
    final FinishedInvestActivity activity;

    FinishedInvestHandler(FinishedInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (activity.currentActivity == null) {
                return;
            }

            activity.loadingDialog.dismiss();
            int what = msg.what;

        } catch (Exception e) {
            e.printStackTrace();
            Utils.logException(e, "FinishedInvestActivity.handler");
        }
    }
}
