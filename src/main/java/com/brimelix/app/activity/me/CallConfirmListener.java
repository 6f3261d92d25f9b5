package com.brimelix.app.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;

/**
 * 确定呼叫客服: 关闭对话框, 打开拨号界面并填好客服电话
 */
class CallConfirmListener implements View.OnClickListener {

	private final SensitiveOperationActivity activity;

	CallConfirmListener(SensitiveOperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.callServiceDialog.hide();
		activity.startActivity(new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + BrimelixApplication.getUserInfo().serviceTel)));
	}
}
