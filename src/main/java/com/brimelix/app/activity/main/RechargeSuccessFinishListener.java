/*
 * Closes the recharge success screen after sending three refresh requests, for user config, user
 * info and asset overview.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.api.request.AssetOverviewRequest;
import com.brimelix.app.api.request.UpdateUserInfoRequest;
import com.brimelix.app.api.request.UserConfigRequest;

class RechargeSuccessFinishListener implements View.OnClickListener {
    final RechargeSuccessActivity activity;

    RechargeSuccessFinishListener(final RechargeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each request is built with null for both constructor arguments and sent with null
        // parameters, so nothing here reads the replies.
        UserConfigRequest userConfigRequest = new UserConfigRequest(null, null);
        userConfigRequest.sendRequest(null);

        UpdateUserInfoRequest userInfoRequest = new UpdateUserInfoRequest(null, null);
        userInfoRequest.sendRequest(null);

        AssetOverviewRequest overviewRequest = new AssetOverviewRequest(null, null);
        overviewRequest.sendRequest(null);

        // finish runs as soon as the three sends return, without waiting for any reply.
        this.activity.finish();
    }
}
