/*
 * Click handler for the quick purse. Unless coins are already animating, it logs home_transferIn
 * and sends a TransferInRequest for the full available balance; TransferInQueryCallback passes the
 * reply to onPurseTransfer. On every click it clears the quick_purse_tip preference, hides the
 * tip, and stops the pulse and idle animations.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.api.request.TransferInRequest;

import java.util.HashMap;

class TransferInClickListener implements View.OnClickListener {
    final HomeFragment owner;

    TransferInClickListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Skipping while coinsAnimating keeps taps during the coin animation from sending another
        // transfer.
        if (!this.owner.quickPurseAnim.coinsAnimating) {
            if (this.owner.activity != null) {
                AnalyticsHelper.onEvent(this.owner.activity, "home_transferIn");
            }
            HashMap<String, String> params = new HashMap();
            params.put("TransferInWay", "1");
            // assetInfo is read without a null check, so it must be loaded before this button is
            // clicked.
            params.put("Amount", "" + this.owner.assetInfo.available);
            params.put("TransferInChannel", "2");
            new TransferInRequest(this.owner.listener, new TransferInQueryCallback(this)).sendRequest(params);
        }
        PreferenceCache.putDefaultBoolean("quick_purse_tip", false);
        // 4 is View.INVISIBLE, so the tip keeps its layout space.
        this.owner.quickPurseTipView.setVisibility(4);
        this.owner.quickPurseAnim.stopPulseAnimation();
        this.owner.quickPurseAnim.stopIdleAnimation();
    }
}
