/*
 * Handler for the pay-password update screen, built on WeakActivityHandler with the given
 * activity. Its onMessage has an empty body, so it does nothing with any message.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

final class SecurityUpdatePayPwdHandler extends WeakActivityHandler {

    final SecurityUpdatePayPwdActivity activity;

    SecurityUpdatePayPwdHandler(SecurityUpdatePayPwdActivity activity, Activity a) {
        super(a);
        this.activity = activity;
    }

    @Override
    public void onMessage(final Message msg) {
    }
}
