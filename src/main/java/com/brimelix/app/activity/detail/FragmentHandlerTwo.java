/*
 * Activity-bound handler holding a HomeFragment reference; its onMessage takes no action, so
 * messages sent to it have no effect.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class FragmentHandlerTwo extends WeakActivityHandler{

    final HomeFragment activity;

    FragmentHandlerTwo(HomeFragment homeFragment, Activity activity) {
        super(activity);
        this.activity = homeFragment;
    }

    @Override
    public void onMessage(Message msg) {

    }
}
