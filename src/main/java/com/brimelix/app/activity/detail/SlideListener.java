/*
 * Callback for the seven-gains slide. onReset starts the coin animation on success, rebinds
 * assetInfo either way, and flags the list for refresh. onFinished, on success only, either
 * animates sevenGainsLayout with translateAnim or refreshes total income, moves the layout to half
 * the header width, and hides the coin animation root.
 */
package com.brimelix.app.activity.detail;

import android.os.Build;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.view.SevenGainsCallback;

class SlideListener implements SevenGainsCallback {
    final HomeFragment owner;

    SlideListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onReset(boolean success) {
        if (success) {
            this.owner.sevenCoinAnimRoot.setVisibility(0);
            this.owner.sevenCoinAnim.startCoinAnimations();
        }
        // Runs whether or not the reset succeeded.
        this.owner.bindAssetInfo(this.owner.assetInfo);
        this.owner.needRefreshList = true;
    }

    @Override
    public void onFinished(boolean success) {
        if (success) {
            // View.setLeft exists only from API 11, so older devices skip the position logic and
            // just refresh income.
            if (Build.VERSION.SDK_INT >= 11) {
                // A layout within 10dp of the left edge is animated; e.g. left 25 at density 3
                // (limit 30) animates, while left 40 refreshes income instead.
                if (((float) this.owner.sevenGainsLayout.getLeft()) <= 10.0f * BrimelixApplication.getDensity()) {
                    this.owner.sevenGainsLayout.startAnimation(this.owner.translateAnim);
                } else {
                    this.owner.refreshTotalIncome();
                }
                this.owner.sevenGainsLayout.setLeft(this.owner.headView.getWidth() / 2);
            } else {
                this.owner.refreshTotalIncome();
            }
            this.owner.sevenCoinAnimRoot.setVisibility(8);
        }
    }
}
