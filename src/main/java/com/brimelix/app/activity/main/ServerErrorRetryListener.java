/*
 * Retry button of the server error screen: it shows loading and resends the activity's existing
 * statusRequest object with null parameters instead of building a new one.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class ServerErrorRetryListener implements View.OnClickListener {
    final ServerErrorActivity activity;

    ServerErrorRetryListener(final ServerErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadingDialog.showDelayed();
        this.activity.statusRequest.sendRequest(null);
    }
}
