/*
 * Finishes TixianActivity on click, with no other steps, like TixianCloseListener.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class TixianFinishListener implements View.OnClickListener {
    final TixianActivity activity;

    TixianFinishListener(final TixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
