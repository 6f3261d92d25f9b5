/*
 * Back-button handler for the city picker that performs the same action as the system back key.
 */
package com.brimelix.app.activity.me;

import android.view.View;

final class SelectCityBackListener implements View.OnClickListener {

    final SelectCityActivity activity;

    SelectCityBackListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
