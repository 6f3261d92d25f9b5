/*
 * Runs the withdrawal screen's main-thread messages: an SMS countdown, filling the code field,
 * retrying the loading dialog until it shows, and checking the withdrawal password. The countdown
 * ticks once a second and, on reaching zero, turns the code button into a "收不到？" prompt. Messages
 * are ignored once the screen's currentActivity is null, and any exception is printed and logged
 * rather than escaping the looper.
 */
package com.brimelix.app.activity.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brimelix.app.api.request.CheckWithdrawalPasswordRequest;
import com.brimelix.app.util.DesEncryptor;
import com.brimelix.app.util.Utils;

import java.util.HashMap;

/**
 * 提现界面handler
 */
class TixianUiHandler extends Handler {
	final TixianActivity activity;
	
	 TixianUiHandler(final TixianActivity activity){
		 this.activity = activity;
	 }
	
	@Override
	public void handleMessage(Message msg) {
		try {
			if (activity.currentActivity != null) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 短信验证码倒计时
				case 4097:
					// Each tick lowers countdown by one and shows it on the progress bar. From 3,
					// the ticks show 2, 1 and 0, and the fourth message finds 0 and switches to
					// the button.
					if (activity.countdown >= 1) {
						activity.countdown--;
						activity.timerProgressBar.setProgress(activity.countdown);

						// The message is copied with Message.obtain because the Looper recycles
						// the one being handled after handleMessage returns.
						activity.uiHandler.sendMessageDelayed(
								Message.obtain(msg), 1000);

					} else {
						activity.getCodeButton.setVisibility(View.VISIBLE);
						activity.timerProgressBar.setVisibility(View.GONE);
						activity.getCodeButton.setText("收不到？");
						activity.getCodeButton
								.setOnClickListener(new PopupShowClickListener(this));
					}

					break;
				// 获取验证码结果
				case 57360:
					activity.codeInput.setText(Utils.getSmsVerifyCode());
					break;

				// 弹出loading，未显示时稍后重试
				case 57392:
					if (activity.bindCardDialog != null) {
						try {
							activity.bindCardDialog.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// show() may throw or not take effect yet, so the same message is posted
						// again every 200 ms until the dialog reports it is showing.
						if (!activity.bindCardDialog.isShowing()) {
							activity.uiHandler.sendEmptyMessageDelayed(
									57392, 200);
						}
					}
					break;

				// 校验交易密码
				case 61488:
					// A null obj leaves the password empty; the value is encrypted with
					// DesEncryptor and sent as "Value".
					String password = "";
					if (msg.obj != null) {
						password = msg.obj.toString();
					}

					HashMap<String, String> parameters = new HashMap<String, String>();
					parameters.put("Value",
							DesEncryptor.encrypt(password));

					activity.loadingDialog.showDelayed();

					// The answer goes to TixianRequestCallback, which is built with this handler.
					CheckWithdrawalPasswordRequest request = new CheckWithdrawalPasswordRequest(
							activity.requestCallback, new TixianRequestCallback(this));
					request.sendRequest(parameters);

					break;

				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.logError(e, "TixianActivity.handler");
		}
	}
}
