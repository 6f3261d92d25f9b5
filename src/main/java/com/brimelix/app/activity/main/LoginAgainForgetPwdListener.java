/*
 * Opens the password recovery screen from the login-again dialog, passing the stored phone number,
 * then hides the dialog.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.util.Utils;

class LoginAgainForgetPwdListener implements View.OnClickListener {

    final LoginAgainActivity activity;

    LoginAgainForgetPwdListener(LoginAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.currentActivity,
                ForgetPwdByLoginActivity.class);
        // An empty phone number, as judged by Utils.isEmpty, is passed as "" so the extra is
        // always present.
        intent.putExtra("phoneNumber", Utils
                .isEmpty(activity.phoneNumber) ? "" : activity.phoneNumber);
        activity.startActivity(intent);
        activity.normalDialog.hide();
    }
}
