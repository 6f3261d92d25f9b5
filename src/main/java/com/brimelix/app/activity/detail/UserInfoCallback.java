/*
 * Response handler for the asset overview request that passes the finished request to
 * HomeFragment.onAssetInfo.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.AssetOverviewRequest;

class UserInfoCallback extends ResponseHandler<AssetOverviewRequest>{

    final HomeFragment activity;

    UserInfoCallback(HomeFragment homeFragment) {
        super();
        activity = homeFragment;
    }

    @Override
    public void onResponse(AssetOverviewRequest request) {
        activity.onAssetInfo(request);
    }
}
