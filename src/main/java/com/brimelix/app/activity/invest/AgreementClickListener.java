/*
 * Requests the loan agreement for the shown project, showing the loading dialog first;
 * AgreementResponseCallback dismisses it and then opens the agreement or reports the error.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.api.request.LoanAgreementRequest;

import java.util.HashMap;

class AgreementClickListener implements OnClickListener {

	final InvestDetailsActivity activity;

	AgreementClickListener(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.loadingDialog.showDelayed();
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("projectId", activity.project.getProjectId() + "");
		// For an owned project the projectId key is overwritten with the rank and the project id
		// moves to bidId, the same split the agreement screen's extras use.
		if (activity.isOwnedProject) {
			paramsMap.put("projectId", activity.project.rank + "");
			paramsMap.put("bidId", activity.project.getProjectId() + "");
		}
		new LoanAgreementRequest(activity.requestContext, new AgreementResponseCallback(this))
				.sendRequest(paramsMap);
	}
}
