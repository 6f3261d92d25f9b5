/*
 * Handles the loan agreement response. It first dismisses the loading dialog, so a null response
 * does nothing more. On success it opens the agreement screen with the agreement text and ids; on
 * failure it shows the server's error in the normal dialog.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;

import com.brimelix.app.activity.me.BrimelixXieyiActivity;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.LoanAgreementRequest;

class AgreementResponseCallback extends ResponseHandler {

	final AgreementClickListener listener;

	AgreementResponseCallback(AgreementClickListener listener) {
		this.listener = listener;
	}

	public void handleAgreementResponse(LoanAgreementRequest agreementRequest) {
		listener.activity.loadingDialog.dismiss();
		if (agreementRequest != null) {
			Intent intent = new Intent(listener.activity.context, BrimelixXieyiActivity.class);
			intent.putExtra("isInvestXieyi", true);
			if (agreementRequest.success) {
				intent.putExtra("agreementStr", agreementRequest.agreement);
				// Same id rule as the request: owned projects send the rank as agreementId and the
				// project id as agreementBidId.
				intent.putExtra("agreementId", listener.activity.project.getProjectId() + "");
				if (listener.activity.isOwnedProject) {
					intent.putExtra("agreementId", listener.activity.project.rank + "");
					intent.putExtra("agreementBidId", listener.activity.project.getProjectId() + "");
				}
				listener.activity.startActivity(intent);
			} else {
				listener.activity.normalDialog.showError(agreementRequest.errorInfo);
				listener.activity.normalDialog.reset();
			}
		}
	}

	@Override
	public void onResponse(HttpRequest brimelixRequest) {
		// The cast requires this handler to be given only to LoanAgreementRequest; any other
		// request type throws ClassCastException.
		handleAgreementResponse((LoanAgreementRequest) brimelixRequest);
	}
}
