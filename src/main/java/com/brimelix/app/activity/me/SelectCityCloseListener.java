/*
 * Close handler for the city picker that also performs the same action as the system back key.
 */
package com.brimelix.app.activity.me;

import android.view.View;

final class SelectCityCloseListener implements View.OnClickListener {

    final SelectCityActivity activity;

    SelectCityCloseListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
