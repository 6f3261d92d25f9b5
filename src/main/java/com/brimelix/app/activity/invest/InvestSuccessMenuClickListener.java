/*
 * Starts MenuActivity and sends the "action_show_fragment_main" local broadcast, plus
 * "share_hongbao_receiver_action" when bidFlag is set. It then dismisses the normal dialog, shows
 * a toast and finishes the activity. These steps match InvestSuccessMainClickListener step for
 * step.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.event.LocalBroadcastHelper;

class InvestSuccessMenuClickListener implements View.OnClickListener {
    final FundsInputActivity activity;

    InvestSuccessMenuClickListener(FundsInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent startMainActivity = new Intent(activity.currentActivity, MenuActivity.class);
        activity.startActivity(startMainActivity);
        LocalBroadcastHelper.sendBroadcast(new Intent("action_show_fragment_main"));
        if (activity.bidFlag) {
            LocalBroadcastHelper.sendBroadcast(new Intent("share_hongbao_receiver_action"));
        }
        activity.normalDialog.dismiss();
        activity.showToast("investSucced_gotoMainPage");
        activity.finish();
    }
}
