/*
 * Handles the transfer-out detail answer on the deposit details page: it stops the title bar's
 * progress and hands the task to showRolloutResult, whether or not it succeeded. Only on failure
 * does it also show the task's error info in the page's dialog and reset that dialog.
 */
package com.brimelix.app.activity.purse;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RolloutDetailTask;

/**
 * The deposit's transfer out: its steps shown on the page, or the error.
 */
class RolloutDetailCallback extends ResponseHandler<RolloutDetailTask> {
    final FixedDepositDetailsActivity activity;

    RolloutDetailCallback(FixedDepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(RolloutDetailTask task) {
        activity.titleBar.hideProgress();
        activity.showRolloutResult(task);
        if (!task.success) {
            activity.normalDialog.showError(task.errorInfo);
            activity.normalDialog.reset();
        }
    }
}
