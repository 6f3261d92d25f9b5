/*
 * Click handler on the pay-password update screen that performs the same action as the system back
 * key.
 */
package com.brimelix.app.activity.me;

import android.view.View;

final class SecurityUpdateBackListener implements View.OnClickListener {

    final SecurityUpdatePayPwdActivity activity;

    SecurityUpdateBackListener (SecurityUpdatePayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
