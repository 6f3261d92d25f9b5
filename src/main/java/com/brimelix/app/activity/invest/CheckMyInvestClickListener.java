/*
 * Leaves the invest result screen for MenuActivity with the toMyInvest extra set to true. It also
 * logs the investResult_checkMyInvest key through showToast, broadcasts action_show_fragment_main
 * and finishes the result activity, so it is not left behind on the back stack.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.event.LocalBroadcastHelper;

class CheckMyInvestClickListener implements View.OnClickListener {
    final InvestResultActivity activity;
    CheckMyInvestClickListener(InvestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showToast("investResult_checkMyInvest");
        final Intent intent = new Intent(activity.currentActivity, MenuActivity.class);
        intent.putExtra("toMyInvest", true);
        activity.startActivity(intent);
        LocalBroadcastHelper.sendBroadcast(new Intent("action_show_fragment_main"));
        activity.finish();
    }
}
