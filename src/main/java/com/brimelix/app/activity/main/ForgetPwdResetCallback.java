/*
 * Handles the password reset reply and also acts as the dialog's forced confirm listener. After a
 * success, the confirm tap hides the dialog, unregisters this listener and finishes the screen.
 * After a failure, only the error is shown and the screen stays open.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.RetrievePasswordRequest;

// 重置结果: 成功提示后关闭页面, 失败提示原因
class ForgetPwdResetCallback extends ResponseHandler<RetrievePasswordRequest> implements View.OnClickListener {
	final ForgetLoginPwdActivity activity;

	ForgetPwdResetCallback(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(RetrievePasswordRequest response) {
		activity.progressHelper.hide();
		if (response.success) {
			activity.normalDialog.showMessage("重置密码成功, 请输入新密码重新登录", false);
			activity.normalDialog.setForceConfirmListener(this);
		} else {
			activity.normalDialog.showError(response.errorInfo);
		}
		activity.normalDialog.reset();
	}

	@Override
	public void onClick(View v) {
		activity.normalDialog.hide();
		activity.normalDialog.setForceConfirmListener(null);
		activity.finish();
	}
}
