/*
 * Click handler on the pay-password update screen that opens the identity authentication screen,
 * launched from the activity's currentActivity context.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

final class SecurityUpdateAuthListener implements View.OnClickListener {
    final SecurityUpdatePayPwdActivity activity;

    SecurityUpdateAuthListener(SecurityUpdatePayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(this.activity.currentActivity, AuthenticationActivity.class));
    }
}
