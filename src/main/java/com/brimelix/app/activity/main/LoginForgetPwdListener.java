/*
 * Opens password recovery from the login screen with the phone number currently typed, then hides
 * the dialog.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.util.Utils;

class LoginForgetPwdListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginForgetPwdListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                ForgetPwdByLoginActivity.class);
        // The text is read from the input at click time; when it is empty, "" is passed.
        intent.putExtra("phoneNumber", Utils
                .isEmpty(activity.phoneInput.getText().toString()) ? "" : activity.phoneInput
                .getText().toString());
        activity.startActivity(intent);
        activity.normalDialog.hide();
    }
}
