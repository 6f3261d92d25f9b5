/*
 * Closes the password screen from the tip dialog, hiding the dialog first so it is not left
 * showing over a finishing activity.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class SetBrimelixPwdCancelListener implements View.OnClickListener {
    final SetBrimelixPwdActivity activity;

    SetBrimelixPwdCancelListener(final SetBrimelixPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.tipDialog.hide();
        this.activity.finish();
    }
}
