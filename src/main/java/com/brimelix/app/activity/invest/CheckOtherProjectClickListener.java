/*
 * Sends the user from the invest result screen back to MenuActivity. It then broadcasts
 * show_invest and refresh_invest_item_broadcast, in that order, and finishes the result screen.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.event.LocalBroadcastHelper;

class CheckOtherProjectClickListener implements View.OnClickListener {
    final InvestResultActivity activity;
    CheckOtherProjectClickListener(InvestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showToast("investResult_checkOtherProject");
        final Intent intent = new Intent(activity.currentActivity, MenuActivity.class);
        activity.startActivity(intent);
        LocalBroadcastHelper.sendBroadcast(new Intent("show_invest"));
        // This second broadcast is the only step CloseResultClickListener does not also take.
        LocalBroadcastHelper.sendBroadcast(new Intent("refresh_invest_item_broadcast"));
        activity.finish();
    }
}
