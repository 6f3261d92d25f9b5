/*
 * Sets the minimum heights of the centre pager and the no-network layout to the vertical pager's
 * height minus 50 dp, e.g. 1600 px at density 3 gives 1450. The pager must already be laid out,
 * since getHeight returns 0 before layout.
 */
package com.brimelix.app.activity.invest;

import com.brimelix.app.application.BrimelixApplication;

class InvestDetailsLayoutRunnable implements Runnable {
    final InvestDetailsActivity host;

    InvestDetailsLayoutRunnable(final InvestDetailsActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        int height = (int) (host.verticalPager.getHeight() - 50 * BrimelixApplication.getDensity());
        host.centerPager.setMinimumHeight((int) (host.verticalPager.getHeight() - 50 * BrimelixApplication.getDensity()));
        host.noNetLayout.setMinimumHeight(height);
    }
}
