/*
 * Handler that InvestListFragment creates in onAttach and passes to each request it sends; it
 * handles no messages itself.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class InvestHandler extends WeakActivityHandler {
    final InvestListFragment owner;
    InvestHandler(InvestListFragment owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void onMessage(Message msg) {
    }
}
