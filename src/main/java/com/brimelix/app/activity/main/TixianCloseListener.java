/*
 * Close button that finishes TixianActivity with no other steps, like TixianFinishListener.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class TixianCloseListener implements View.OnClickListener {
    final TixianActivity activity;

    TixianCloseListener(final TixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
