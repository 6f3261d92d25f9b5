/*
 * Offers two actions for the pay password: changing it, or recovering it after verification. The
 * change row leads to a pay-password check, and handlePayPwdResult opens SetPayPwdActivity when
 * the check succeeds. On failure, normalDialog.showPayPwdVerifyError decides between closing the
 * dialog behind an error and keeping it open with a shake and a visible forgot-password link.
 */
package com.brimelix.app.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.CheckWithdrawalPasswordRequest;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PayPwdDialog;

/**
 * @ClassName: SecurityUpdatePayPwdActivity
 * @Description: 修改密码和忘记密码
 * 
 */
public class SecurityUpdatePayPwdActivity extends BaseActivity{
	private RelativeLayout updatePayPwdLayout; // 修改支付密码
	private RelativeLayout forgetPayPwdLayout; // 忘记支付密码
	PayPwdDialog payPwdDialog;
	private Context context = this;
	/**
	 * Holds -1 while no action is waiting.
	 */
	int pendingCode = -1; // 等待的功能

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_updatepaypwd);
		TopBarController titleBar = new TopBarController(this);
		titleBar.setTextsAndVisibility("", "支付密码", "", TopBarVisibility.ShowLeft);
		titleBar.setBackClickListener(new SecurityUpdateBackListener(this));
		runStartupTasks();
	}

	@Override
	public void onDestroy() {
		if (payPwdDialog != null) {
			payPwdDialog.destroy();
		}
		super.onDestroy();
	}

	WeakActivityHandler resultListener = new SecurityUpdatePayPwdHandler(this, this);

	private void runStartupTasks() {
		updatePayPwdLayout = (RelativeLayout) findViewById(R.id.rl_update_paypwd);
		forgetPayPwdLayout = (RelativeLayout) findViewById(R.id.rl_forget_paypwd);
		updatePayPwdLayout.setOnClickListener(new SecurityUpdateChangePwdListener(this));
		forgetPayPwdLayout.setOnClickListener(new SecurityUpdateAuthListener(this));
	}

	final Handler handler = new SecurityUpdateMessageHandler(this);

	void handlePayPwdResult(CheckWithdrawalPasswordRequest request) {
		loadingDialog.hide();
		if (currentActivity == null || request == null) {
			return;
		}
		if (request.success) {
			// A correct pay password opens the set-password screen, and the entry dialog is closed
			// behind it.
			Intent intent = new Intent(context, SetPayPwdActivity.class);
			startActivity(intent);
			if (payPwdDialog != null) {
				payPwdDialog.hideDialog();
			}
		} else {
			normalDialog.setForceButtonMode(true);
			// A true result means an error dialog took over, so the pay-password dialog is closed;
			// a false result keeps it open, shows the forgot-password link and shakes the layout.
			if (normalDialog.showPayPwdVerifyError(request, payPwdDialog)) {
				payPwdDialog.hideDialog();
				normalDialog.reset();
				return;
			} else {
				payPwdDialog.setForgetPasswordVisible(true);
				payPwdDialog.shakeLayout();
			}
		}
	}
}
