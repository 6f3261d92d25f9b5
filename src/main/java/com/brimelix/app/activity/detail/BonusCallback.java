/*
 * Response handler for the user notify-status request that hands the finished request straight to
 * HomeFragment.onShareReward, which does all the work.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.UserNotifyStatusRequest;

class BonusCallback extends ResponseHandler<UserNotifyStatusRequest>{

    final HomeFragment activity;

    BonusCallback(HomeFragment homeFragment) {
        super();
        activity = homeFragment;
    }

    @Override
    public void onResponse(UserNotifyStatusRequest request) {
        activity.onShareReward(request);
    }

}
