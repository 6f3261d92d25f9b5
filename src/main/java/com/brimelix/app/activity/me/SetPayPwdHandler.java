/*
 * Handler for the pay-password setup screen, built on WeakActivityHandler. Its onMessage has an
 * empty body.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

final class SetPayPwdHandler extends WeakActivityHandler {

    final SetPayPwdActivity activity;

    SetPayPwdHandler(SetPayPwdActivity activity, Activity a) {
        super(a);
        this.activity = activity;
    }

    @Override
    public void onMessage(final Message msg) {
    }
}
