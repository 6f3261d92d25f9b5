/*
 * Sends an upgrade-info request on each click, using the activity's listener, and routes the reply
 * through a new AboutRequestCallback back to this same AboutActivity.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.api.request.UpgradeInfoRequest;

class AboutRequestClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutRequestClickListener(AboutActivity activitySet) {
        activity = activitySet;
    }

    public void onClick(View v) {
        UpgradeInfoRequest request = new UpgradeInfoRequest(activity.listener, new AboutRequestCallback(this));
        request.sendRequest(null);
    }

}
