/*
 * Broadcast receiver that, on any broadcast, sends a UserNotifyStatusRequest and routes the reply
 * to the home fragment's onShareReward.
 */
package com.brimelix.app.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brimelix.app.api.request.UserNotifyStatusRequest;

class ProductReceiver extends BroadcastReceiver {
    final HomeFragment owner;

    ProductReceiver(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Sends no parameters, and the intent is not read.
        new UserNotifyStatusRequest(this.owner.listener, new ProductQueryCallback(this)).sendRequest(null);
    }
}
