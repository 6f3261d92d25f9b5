/*
 * Hands a banner list response to InvestListFragment.handleBannerList, which rebuilds the banner
 * only when the request succeeded.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.BannerListRequest;

class BannerListCallback extends ResponseHandler<BannerListRequest> {
    final InvestListFragment owner;
    BannerListCallback(InvestListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(BannerListRequest result) {
        owner.handleBannerList(result);
    }
}
