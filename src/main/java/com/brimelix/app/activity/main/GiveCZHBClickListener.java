/*
 * Routes the recharge action on GiveCZHBActivity by the user's settings. verifyState 1 opens
 * RealNameUploadActivity. A user flagged as maliciousUser gets the blacklist dialog. Everyone
 * else, including when there is no user, goes to ChongzhiActivity after an analytics event.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.me.RealNameUploadActivity;
import com.brimelix.app.event.AnalyticsHelper;

class GiveCZHBClickListener implements View.OnClickListener {
    final GiveCZHBActivity activity;

    GiveCZHBClickListener(GiveCZHBActivity giveCZHBActivity) {
        this.activity = giveCZHBActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent;
            // The verification check runs first, so a user with verifyState 1 goes to the upload
            // screen even if also flagged.
            if (BaseActivity.userInfo != null && BaseActivity.userInfo.settings.verifyState == 1) {
                intent = new Intent(this.activity.context, RealNameUploadActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else if (BaseActivity.userInfo == null || !BaseActivity.userInfo.settings.maliciousUser) {
                AnalyticsHelper.onEvent(this.activity.context, "me_recharge");
                intent = new Intent(this.activity, ChongzhiActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                this.activity.blacklistDialog.reset();
            }
        } catch (Exception e) {
            // Exceptions are only printed, and the click then has no further effect.
            e.printStackTrace();
        }
    }
}
