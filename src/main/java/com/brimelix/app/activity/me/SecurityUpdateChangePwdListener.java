/*
 * Opens a fresh pay-password dialog that asks for the original password before it can be changed.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.view.dialog.PayPwdDialog;

final class SecurityUpdateChangePwdListener implements View.OnClickListener {

    final SecurityUpdatePayPwdActivity activity;

    SecurityUpdateChangePwdListener (SecurityUpdatePayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any earlier dialog is destroyed and released first, so only one dialog is alive at a
        // time.
        if (this.activity.payPwdDialog != null) {
            this.activity.payPwdDialog.destroy();
            this.activity.payPwdDialog = null;
        }
        // The activity's handler is passed in so the dialog can send messages back to the screen.
        this.activity.payPwdDialog = new PayPwdDialog(this.activity.currentActivity, activity.handler, "",
                "输入原支付密码后即可修改", false, true);
        this.activity.payPwdDialog.resetAndShow();
    }
}
