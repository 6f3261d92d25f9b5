/*
 * Activity-bound handler that WebFragment creates in onAttach and passes to its requests;
 * onMessage takes no action on any message.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class FragmentHandler extends WeakActivityHandler{

    final WebFragment fragment;

    FragmentHandler(WebFragment webFragment, Activity activity) {
        super(activity);
        fragment = webFragment;
    }

    @Override
    public void onMessage(Message msg) {
    }
}
