/*
 * Builds the no-network tip view when run and adds it to noNetLayout, with a retry listener that
 * reloads the project info.
 */
package com.brimelix.app.activity.invest;

import android.graphics.Color;
import android.widget.LinearLayout.LayoutParams;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.view.EmptyDataView;

class InvestDetailsTipRunnable implements Runnable {
    final InvestDetailsActivity host;

    InvestDetailsTipRunnable(final InvestDetailsActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        // In collection mode the tip fills the pager's full height; otherwise 50 dp is subtracted,
        // e.g. 1600 px at density 3 leaves 1450.
        int height = (int) (host.isCollectionMode ? host.verticalPager.getHeight()
                        : (host.verticalPager.getHeight() - 50 * BrimelixApplication.getDensity()));
        EmptyDataView tipView = new EmptyDataView(host.currentActivity);
        tipView.setErrorType(4);
        tipView.getRootView().setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        tipView.setBgColor(Color.WHITE);
        tipView.setRetryListener(new InvestDetailsTipClickListener(this));
        host.noNetLayout.addView(tipView.getRootView());
    }
}
