/*
 * Binds a WeakActivityHandler to FundsRollInActivity. onMessage is empty, so any message sent to
 * this handler has no effect.
 */
package com.brimelix.app.activity.invest;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class FundsFlowHandler extends WeakActivityHandler {

    final FundsRollInActivity activity;
    FundsFlowHandler(FundsRollInActivity activity, Activity reference) {
        super(reference);
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
    }
}
