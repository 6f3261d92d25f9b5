/*
 * Response handler for the share-info request that hands the finished request to
 * HomeFragment.onRedPacket for processing.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.GetShareInfoRequest;

class RedPacketCallback extends ResponseHandler<GetShareInfoRequest>{

    final HomeFragment activity;

    RedPacketCallback(HomeFragment homeFragment) {
        super();
        activity = homeFragment;
    }

    @Override
    public void onResponse(GetShareInfoRequest request) {
        activity.onRedPacket(request);
    }
}
