/*
 * Callback for the withdrawal password check that reaches the activity through TixianUiHandler and
 * passes the response to handlePasswordResult, without touching any loading dialog.
 */
package com.brimelix.app.activity.main;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CheckWithdrawalPasswordRequest;

class TixianRequestCallback extends ResponseHandler<CheckWithdrawalPasswordRequest> {
	final TixianUiHandler handler;
	 TixianRequestCallback(TixianUiHandler handler) {
		 this.handler = handler;
	 }
	@Override
	public void onResponse(CheckWithdrawalPasswordRequest response) {
		handler.activity.handlePasswordResult(response);
	}
}
