/*
 * Retry handler for the city picker that runs the activity's startup tasks again.
 */
package com.brimelix.app.activity.me;

import android.view.View;

final class SelectCityRetryListener implements View.OnClickListener {

    final SelectCityActivity activity;

    SelectCityRetryListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.runStartupTasks();
    }
}
