/*
 * Back button handler that runs GiveCZHBActivity's normal back navigation.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class GiveBackListener implements View.OnClickListener {
    final GiveCZHBActivity activity;

    GiveBackListener(GiveCZHBActivity giveCZHBActivity) {
        this.activity = giveCZHBActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
