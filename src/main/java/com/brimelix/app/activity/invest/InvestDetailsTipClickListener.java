/*
 * Retry handler on the no-network tip: shows a delayed loading dialog and calls requestProjectInfo
 * on the activity, reached via host.host.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

class InvestDetailsTipClickListener implements OnClickListener {
    final InvestDetailsTipRunnable host;

    InvestDetailsTipClickListener(final InvestDetailsTipRunnable host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        host.host.loadingDialog.showDelayed();
        host.host.requestProjectInfo();
    }
}
