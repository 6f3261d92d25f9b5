/*
 * Handles a tap on the agreement entry: it logs purse_issue_protocol, shows the loading dialog and
 * sends an agreement request with no parameters. PurseProtocolCallback dismisses the dialog when
 * the response arrives.
 */
package com.brimelix.app.activity.purse;

import android.view.View;

import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.api.request.PocketMoneyAgreementRequest;

//响应用户点击"现金袋协议"事件
class PurseCommonProtocolListener implements View.OnClickListener{

	final PurseCommonActivity activity;
	
	PurseCommonProtocolListener(PurseCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.onEvent(activity.currentActivity, "purse_issue_protocol");
		//显示正在加载
		activity.loadingDialog.showDelayed();
		//发送请求
		new PocketMoneyAgreementRequest(activity.handler, new PurseProtocolCallback(this)).sendRequest(null);
	}

}
