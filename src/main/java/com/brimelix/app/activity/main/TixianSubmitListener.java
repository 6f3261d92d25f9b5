/*
 * Shows loading and resends the activity's prepared withdrawRequest with activity.requestParams,
 * which must be filled before the button is clicked.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class TixianSubmitListener implements View.OnClickListener {
    final TixianActivity activity;

    TixianSubmitListener(final TixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadingDialog.showDelayed();
        this.activity.withdrawRequest.sendRequest(this.activity.requestParams);
    }
}
