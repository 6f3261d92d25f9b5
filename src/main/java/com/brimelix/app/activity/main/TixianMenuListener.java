/*
 * Dismisses normalDialog, opens MenuActivity and finishes TixianActivity, so going back from the
 * menu does not return to this screen.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

class TixianMenuListener implements View.OnClickListener {
    final TixianActivity activity;

    TixianMenuListener(final TixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.normalDialog.dismiss();
        this.activity.startActivity(new Intent(this.activity, MenuActivity.class));
        this.activity.finish();
    }
}
