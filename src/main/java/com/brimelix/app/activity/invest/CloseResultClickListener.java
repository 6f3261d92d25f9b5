/*
 * Closes the invest result screen. It logs the investResult_close key through showToast, opens
 * MenuActivity, broadcasts show_invest and finishes the result screen. Unlike the other-project
 * path, it sends no refresh broadcast.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.event.LocalBroadcastHelper;

class CloseResultClickListener implements View.OnClickListener {
    final InvestResultActivity activity;
    CloseResultClickListener(InvestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showToast("investResult_close");
        Intent intent = new Intent(activity.currentActivity, MenuActivity.class);
        activity.startActivity(intent);
        LocalBroadcastHelper.sendBroadcast(new Intent("show_invest"));
        activity.finish();
    }
}
