/*
 * Broadcast receiver that, on any broadcast, asks the server for share info with type 0 and routes
 * the reply to the home fragment's onRedPacket via ExperienceQueryCallback.
 */
package com.brimelix.app.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brimelix.app.api.request.GetShareInfoRequest;

import java.util.HashMap;

class ExperienceReceiver extends BroadcastReceiver {
    final HomeFragment owner;

    ExperienceReceiver(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's content is ignored, so every broadcast triggers the same request.
        HashMap<String, String> params = new HashMap();
        params.put("type", "0");
        new GetShareInfoRequest(this.owner.listener, new ExperienceQueryCallback(this)).sendRequest(params);
    }
}
