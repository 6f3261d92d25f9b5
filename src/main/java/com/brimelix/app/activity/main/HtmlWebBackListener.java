/*
 * Closes the web page. When the page was opened from the funds input flow, it first returns to the
 * main menu and asks it to show the invest tab.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.event.LocalBroadcastHelper;

/**
 * 退出页面.
 */
class HtmlWebBackListener implements View.OnClickListener {

    final HtmlWebActivity activity;

    HtmlWebBackListener(HtmlWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {

        // Only the funds input path reopens MenuActivity and sends the local "show_invest"
        // broadcast; the activity finishes in every case.
        if (activity.fromFundsInput){
            Intent intent = new Intent(activity.currentActivity, MenuActivity.class);
            activity.startActivity(intent);
            LocalBroadcastHelper.sendBroadcast(new Intent("show_invest"));
        }
        activity.finish();
    }
}
