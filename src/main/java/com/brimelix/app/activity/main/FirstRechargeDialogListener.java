/*
 * Click handler whose only action is hiding FirstRechargeBySFTActivity's normalDialog.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class FirstRechargeDialogListener implements View.OnClickListener {
    final FirstRechargeBySFTActivity activity;

    FirstRechargeDialogListener(FirstRechargeBySFTActivity firstRechargeBySFTActivity) {
        this.activity = firstRechargeBySFTActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.normalDialog.hide();
    }
}
