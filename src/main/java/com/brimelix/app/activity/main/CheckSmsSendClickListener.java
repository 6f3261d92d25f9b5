/*
 * Requests a code for the account's current phone. It sends the old-phone code request, clears the
 * input, shows the masked number and swaps loadingDialog4 for the loading dialog.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.api.request.SendOldPhoneNumberCodeRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;

import java.util.HashMap;

class CheckSmsSendClickListener implements View.OnClickListener {
	final CheckSmsCodeActivity activity;
	CheckSmsSendClickListener(final CheckSmsCodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.useCurrentAccount = true;// 使用当前手机号发送旧手机验证码
		HashMap<String, String> map = new HashMap<String, String>();
		// Appending an empty string turns the number into text, so a null number is sent as
		// "null".
		map.put("id",
				BrimelixApplication.getUserInfo().getPhoneNumber() + "");
		
		new SendOldPhoneNumberCodeRequest(activity.callbackHandler, new CheckSmsResendCallback(this))
				.sendRequest(map);
		activity.authCodeInput.setText("");
		
		activity.sendPhoneView.setText(Utils.maskPhone(BrimelixApplication
				.getUserInfo().getPhoneNumber()));
		activity.loadingDialog4.dismiss();
		activity.loadingDialog.showDelayed();
	}
}
