/*
 * Handles the fixed deposit detail answer. It hides the title bar's progress and always passes the
 * task to showFixedDepositDetail; on failure it then also shows the error in the dialog.
 */
package com.brimelix.app.activity.purse;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.FixedDepositDetailTask;

/**
 * The deposit's detail: shown on the page, or the error.
 */
class DepositDetailCallback extends ResponseHandler<FixedDepositDetailTask> {
    final FixedDepositDetailsActivity activity;

    DepositDetailCallback(FixedDepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(FixedDepositDetailTask task) {
        activity.titleBar.hideProgress();
        // Also called on failure, so the page is drawn from the task before the error appears.
        activity.showFixedDepositDetail(task);
        if (!task.success) {
            activity.normalDialog.showError(task.errorInfo);
            activity.normalDialog.reset();
        }
    }
}
