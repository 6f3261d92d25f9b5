/*
 * A tap on the adapter footer shows the loading dialog and requests page 1 again.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final InvestListFragment owner;
    RetryClickListener(InvestListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadingDialog.showDelayed();
        owner.reloadFirstPage();
    }
}
