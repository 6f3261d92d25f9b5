/*
 * Does the same as LoginDismissListener: hides the normalDialog on click.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class LoginDismissListener2 implements View.OnClickListener {

    final LoginActivity activity;

    LoginDismissListener2(LoginActivity activity) {
        this.activity = activity;
    }

   @Override
    public void onClick(View v) {
        activity.normalDialog.hide();
    }
}
