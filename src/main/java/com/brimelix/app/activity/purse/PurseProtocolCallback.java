/*
 * Handles the agreement reply for PurseCommonProtocolListener and reaches the activity through
 * that listener. On success it opens BrimelixXieyiActivity with isPocketMoneyAgreement set and the
 * agreement text. On failure it shows the request's error in the normal dialog.
 */
package com.brimelix.app.activity.purse;

import android.content.Intent;

import com.brimelix.app.R;
import com.brimelix.app.activity.me.BrimelixXieyiActivity;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.request.PocketMoneyAgreementRequest;

class PurseProtocolCallback extends ResponseHandler {

	final PurseCommonProtocolListener listener;

	PurseProtocolCallback(PurseCommonProtocolListener listener) {
		this.listener = listener;
	}

	public void onProtocolResponse(PocketMoneyAgreementRequest request) {
		//关闭等待框
		listener.activity.loadingDialog.dismiss();
		
		// A null request only closes the dialog; nothing is opened or shown.
		if(request != null) {
			//启动获取协议的界面
			final Intent intent = new Intent(listener.activity.currentActivity, BrimelixXieyiActivity.class);
			intent.putExtra("isPocketMoneyAgreement", true);
			if(request.success){
				intent.putExtra("agreementStr", request.agreement);
				listener.activity.startActivity(intent);
				listener.activity.overridePendingTransition(R.anim.translate_in_from_right, R.anim.fade_out);
			} else {
				listener.activity.normalDialog.showError(request.errorInfo);
				listener.activity.normalDialog.reset();
			}
		}
	}

	@Override
	public void onResponse(HttpRequest request) {
		// A response from any request type other than PocketMoneyAgreementRequest throws
		// ClassCastException here.
		onProtocolResponse((PocketMoneyAgreementRequest)request);
	}

}
