/*
 * Routes one PrizeRecord answer to whichever screen built this callback. Each constructor sets
 * just one of the two fields, and onResponse checks the pay screen first. Both paths do nothing
 * when the screen's currentActivity or dialog is null, and both stop the dialog's loading before
 * showing a result.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;

import com.brimelix.app.R;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.PrizeRecord;
import com.brimelix.app.application.PreferenceCache;

/**
 * 支付验证单的结果: 支付设置里有指纹验证单时开启指纹支付, 否则说明原因; 账户安全里密码通过后查看敏感操作
 */
class PrizeRecordCallback extends ResponseHandler<PrizeRecord> {

	private SettingWithPayActivity payActivity;
	private ChangePasswordActivity securityActivity;

	PrizeRecordCallback(ChangePasswordActivity activity) {
		this.securityActivity = activity;
	}

	PrizeRecordCallback(SettingWithPayActivity activity) {
		this.payActivity = activity;
	}

	@Override
	public void onResponse(PrizeRecord record) {
		if (payActivity != null) {
			openFingerPay(payActivity, record);
		} else if (securityActivity != null) {
			showSensitiveOperations(securityActivity, record);
		}
	}

	/**
	 * 账户安全: 支付密码通过后打开敏感操作列表
	 */
	private void showSensitiveOperations(ChangePasswordActivity activity, PrizeRecord record) {
		if (activity.currentActivity == null || activity.passwordDialog == null)
			return;
		activity.passwordDialog.hideLoading();
		// Only a passing check opens SensitiveOperationActivity, named by its class string; a
		// failure leaves the dialog open and showing the failed result.
		if (record.success) {
			activity.passwordDialog.showResult(true);
			activity.passwordDialog.hideDialog();
			activity.startActivity(new Intent().setClassName(activity, "com.brimelix.app.activity.me.SensitiveOperationActivity"));
		} else {
			activity.passwordDialog.showResult(false);
		}
	}

	private void openFingerPay(SettingWithPayActivity activity, PrizeRecord record) {
		if (activity.currentActivity == null || activity.verifyDialog == null)
			return;
		activity.verifyDialog.hideLoading();
		// Three outcomes. Success without passwordOnly saves FingerPayOpen and turns the switch
		// on. Success with passwordOnly closes the dialog and asks for a pay password first.
		// Failure shows the failed result in the dialog.
		if (record.success && !record.passwordOnly) {
			PreferenceCache.putBoolean("FingerPayOpen", true);
			activity.fingerSwitch.setImageResource(R.drawable.common_btn_on);
			activity.verifyDialog.showResult(true);
			activity.verifyDialog.hideDialog();
		} else if (record.success) {
			activity.verifyDialog.hideDialog();
			activity.normalDialog.showMessage("请先设置支付密码", true);
			activity.normalDialog.reset();
		} else {
			activity.verifyDialog.showResult(false);
		}
	}
}
