/*
 * Logs the "invest_protocol" analytics event, saves the current amount in pendingAmount and sets
 * autoFillAmount. When a project is loaded, it shows a delayed loading dialog and requests the
 * loan agreement, and InvestProtocolCallback handles the reply. Without a project, only the amount
 * bookkeeping happens.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

import com.brimelix.app.api.request.LoanAgreementRequest;
import com.brimelix.app.event.AnalyticsHelper;

import java.util.HashMap;

class InvestProtocolClickListener implements View.OnClickListener {
    final FundsInputActivity activity;

    InvestProtocolClickListener(FundsInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.onEvent(activity.context, "invest_protocol");
        activity.pendingAmount = activity.investedAmount;
        activity.autoFillAmount = true;
        if (activity.project != null) {
            activity.loadingDialog.showDelayed();
            HashMap<String, String> paras = new HashMap<>();
            paras.put("projectId", "" + activity.project.getProjectId());
            // Bid projects send the projectId field as projectId and the getProjectId() value as
            // bidId. This is the same mapping the investment request uses.
            if (activity.project.isBid) {
                paras.put("projectId", "" + activity.project.projectId);
                paras.put("bidId", "" + activity.project.getProjectId());
            }
            LoanAgreementRequest request = new LoanAgreementRequest(activity.dialogCallback, new InvestProtocolCallback(this));

            request.sendRequest(paras);
        }
    }
}
