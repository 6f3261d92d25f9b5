/*
 * Handles a choice in the transfer-out screen's agreement dialog: it closes the dialog, requests
 * the project's loan agreement by project id, and then opens BrimelixXieyiActivity with the
 * agreement text or shows the server's error.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.activity.me.BrimelixXieyiActivity;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.LoanAgreementRequest;

import java.util.HashMap;

/**
 * An agreement file chosen in the dialog: loads the project's loan agreement and shows it, as
 * FundsInputActivity's agreement link does.
 */
class DetailsClickListener implements OnClickListener {

	final MyInvestTransferOutDetailsActivity activity;

	DetailsClickListener(MyInvestTransferOutDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The dialog is dismissed first, so it closes even when no project is loaded and the click
		// stops there.
		activity.agreementDialog.dismiss();
		if (activity.project == null) {
			return;
		}
		activity.loadingDialog.showDelayed();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("projectId", "" + activity.project.getProjectId());
		new LoanAgreementRequest(activity.handler, new ResponseHandler() {
			@Override
			public void onResponse(HttpRequest request) {
				// This hides the loading dialog started by showDelayed, and it runs on both
				// success and failure.
				activity.loadingDialog.hide();
				LoanAgreementRequest agreement = (LoanAgreementRequest) request;
				if (agreement.success) {
					Intent intent = new Intent(activity, BrimelixXieyiActivity.class);
					// Both flags are passed as true, and the agreement text itself travels in the
					// intent rather than a url.
					intent.putExtra("isInvestXieyi", true);
					intent.putExtra("closeDownload", true);
					intent.putExtra("agreementStr", agreement.agreement);
					activity.startActivity(intent);
				} else {
					activity.normalDialog.showError(agreement.errorInfo);
				}
			}
		}).sendRequest(params);
	}

}
