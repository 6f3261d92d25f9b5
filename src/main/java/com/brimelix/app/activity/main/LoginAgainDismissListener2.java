/*
 * Does the same as LoginAgainDismissListener: hides the normalDialog on click.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class LoginAgainDismissListener2 implements View.OnClickListener {

    final LoginAgainActivity activity;

    LoginAgainDismissListener2(LoginAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.normalDialog.hide();
    }
}
