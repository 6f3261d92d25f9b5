/*
 * Handler for the bank picker, built on WeakActivityHandler with the given activity. Its onMessage
 * has an empty body.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

final class SelectBankHandler extends WeakActivityHandler {

    final SelectBankActivity activity;

    SelectBankHandler(SelectBankActivity activity, Activity a) {
        super(a);
        this.activity = activity;
    }

    @Override
    public void onMessage(final Message msg) {
    }
}
