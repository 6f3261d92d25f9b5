/*
 * Both starts and answers the agreement request. A tap shows the title bar's loading and sends a
 * PocketMoneyAgreementRequest with this object as its handler. On success the response opens
 * BrimelixXieyiActivity with the agreement text; on failure it shows the error in the dialog. The
 * loading is hidden in both cases.
 */
package com.brimelix.app.activity.purse;

import android.content.Intent;
import android.view.View;
import com.brimelix.app.activity.me.BrimelixXieyiActivity;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.PocketMoneyAgreementRequest;

/**
 * 合同 of a deposit paid back: loads the purse's agreement and shows it, or the error.
 */
class ContractClickListener extends ResponseHandler<PocketMoneyAgreementRequest> implements View.OnClickListener {
    final FixedDepositDetailsActivity activity;

    ContractClickListener(FixedDepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleBar.showLoading();
        new PocketMoneyAgreementRequest(activity.host, this).sendRequest(null);
    }

    @Override
    public void onResponse(PocketMoneyAgreementRequest request) {
        activity.titleBar.hideProgress();
        if (request.success) {
            activity.startActivity(new Intent(activity, BrimelixXieyiActivity.class).putExtra("isPocketMoneyAgreement", true)
                    .putExtra("agreementStr", request.agreement));
        } else {
            activity.normalDialog.showError(request.errorInfo);
            activity.normalDialog.reset();
        }
    }
}
