/*
 * Sets the current rate text from buildRateScale, starts a 1500 ms scroll over the rate detail
 * text and shows the rate cover, posting messages 16 and 17 to the owner's handler around the
 * scroll start. If any step throws, the rate text falls back to the account's pocket money
 * incomeRate formatted by Utils.formatNumber.
 */
package com.brimelix.app.activity.detail;

import android.os.Build;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;

class MarqueeStartRunnable implements Runnable {
    final PurseFragment owner;

    MarqueeStartRunnable(PurseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            String text = owner.buildRateScale();
            owner.currentRate.setText(text);

            owner.handler.sendEmptyMessage(16);

            // The scroll distance is the detail text height minus 58 dp, converted to pixels with
            // the app density; getLayout() is null before layout, which ends up in the catch.
            owner.scroller.startScroll(0, 0, 0,
                    (int) (owner.rateDetailText.getLayout().getHeight() -
                            58.0F * BrimelixApplication.getDensity()), 1500);
            owner.handler.sendEmptyMessage(17);
            // View.setAlpha exists only above API 10.
            if (Build.VERSION.SDK_INT > 10) owner.rateCover.setAlpha(1.0F);
            owner.rateCover.setVisibility(View.VISIBLE);
        }
        catch (Exception e) {
            e.printStackTrace();
            owner.currentRate.setText(Utils.formatNumber(owner.account.pocketMoney.incomeRate
, 1, 2));
        }
    }
}
