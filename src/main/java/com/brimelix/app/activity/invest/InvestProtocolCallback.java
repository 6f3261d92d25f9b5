/*
 * Handles the loan-agreement response started by InvestProtocolClickListener, reaching the
 * activity through that listener. It always dismisses the loading dialog first, and a null request
 * ends there. A successful request opens BrimelixXieyiActivity with the agreement text. A failed
 * one shows errorInfo in the normal dialog, with the confirm listener cleared.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;

import com.brimelix.app.activity.me.BrimelixXieyiActivity;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.LoanAgreementRequest;

class InvestProtocolCallback extends ResponseHandler {
    final InvestProtocolClickListener listener;

    InvestProtocolCallback(InvestProtocolClickListener listener) {
        this.listener = listener;
    }

    public void onInvestProtocolLoaded(LoanAgreementRequest req) {
        listener.activity.loadingDialog.dismiss();
        if (req != null) {
            // The intent and its flag extras are built before the success check, but the activity
            // is started only on success.
            Intent i = new Intent(listener.activity.context, BrimelixXieyiActivity.class);
            i.putExtra("isInvestXieyi", true);
            i.putExtra("closeDownload", true);
            if (req.success) {
                i.putExtra("agreementStr", req.agreement);
                listener.activity.startActivity(i);
            } else {
                listener.activity.normalDialog.setConfirmListener(null);
                listener.activity.normalDialog.showError(req.errorInfo);
                listener.activity.normalDialog.reset();
            }
        }
    }

    @Override
    public void onResponse(HttpRequest req) {
        onInvestProtocolLoaded((LoanAgreementRequest) req);
    }
}
