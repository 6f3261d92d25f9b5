/*
 * Returns from the invest result screen to MenuActivity and broadcasts action_show_fragment_main
 * to its receivers. It then finishes the result activity.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.event.LocalBroadcastHelper;

class BackToMenuClickListener implements View.OnClickListener {
    final InvestResultActivity activity;
    BackToMenuClickListener(InvestResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity.currentActivity, MenuActivity.class);
        activity.startActivity(intent);
        LocalBroadcastHelper.sendBroadcast(new Intent("action_show_fragment_main"));
        // Finishing after startActivity keeps the result screen off the back stack, so Back from
        // the menu does not return to it.
        activity.finish();
    }
}
