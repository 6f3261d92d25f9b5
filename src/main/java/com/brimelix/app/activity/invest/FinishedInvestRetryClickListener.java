/*
 * Retries on FinishedInvestActivity. It shows the loading dialog through showDelayed, then calls
 * dismissDialogs, the same call the list refresh makes.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

class FinishedInvestRetryClickListener implements View.OnClickListener {

    final FinishedInvestActivity activity;
    FinishedInvestRetryClickListener(FinishedInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadingDialog.showDelayed();
        activity.dismissDialogs();
    }
}
