/*
 * Drives the buttons of the SMS code check screen for bank cards. Every request first shows the
 * loading dialog. activity.isChangeBank then chooses between the change-card and first-binding
 * request classes, each paired with a callback that casts to its type and reports to onBindResult
 * or onSendCodeResult. Resend and voice requests reuse activity.params, while verification builds
 * a fresh map from the typed code.
 */
package com.brimelix.app.activity.me;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.api.request.CheckBindingBankCardCodeRequest;
import com.brimelix.app.api.request.CheckChangeBankCardCodeRequest;
import com.brimelix.app.api.request.SendBindingBankCardCodeRequest;
import com.brimelix.app.api.request.SendBindingBankCardVoiceRequest;
import com.brimelix.app.api.request.SendChangeBankCardCodeRequest;
import com.brimelix.app.api.request.SendChangeBankCardVoiceRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.KeyboardUtil;

import java.util.HashMap;

class BindCheckSmsClickListener implements View.OnClickListener{

	final BindBankCheckSMSActivity activity;

	BindCheckSmsClickListener(BindBankCheckSMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_long:
			HashMap params = new HashMap();
			params.put("phoneNumber",""+BrimelixApplication.getUserToken());
			params.put("SMSCode",activity.authCodeEdit.getText().toString());
			// customAuthCode is taken from the activity and sent alongside the code the user
			// typed.
			params.put("customAuthCode",activity.customAuthCode);
			activity.loadingDialog.showDelayed();
			if (activity.isChangeBank) {
				new CheckChangeBankCardCodeRequest(activity.callback,new BindCheckSmsVerifyCallback(this)).sendRequest(params);
			} else {
				new CheckBindingBankCardCodeRequest(activity.callback,new BindCheckSmsAltVerifyCallback(this)).sendRequest(params);
			}
			break;
		case R.id.btn_recode:
			// The popup holding the resend choices is closed before the resend request starts.
			activity.recodePopup.dismiss();
			activity.loadingDialog.showDelayed();
			if (activity.isChangeBank) {
				new SendChangeBankCardCodeRequest(activity.callback,new BindCheckSmsResendCallbackB(this)).sendRequest(activity.params);
			} else {
				new SendBindingBankCardCodeRequest(activity.callback,new BindCheckSmsAltResendCallbackB(this)).sendRequest(activity.params);
			}
			break;
		case R.id.btn_get_code:
			KeyboardUtil.hideKeyboard(activity);
			// Get-code sends no request itself. It opens the resend popup at the bottom, anchored
			// to a placeholder view, and clears the old code; the popup's buttons do the sending.
			activity.recodePopup.showAtLocation((View) activity.findViewById(R.id.just_used_to_locate_01),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			activity.authCodeEdit.getText().clear();
			break;
		// btn_cancer only closes the popup and sends nothing.
		case R.id.btn_cancer:
			activity.recodePopup.dismiss();
			break;
		case R.id.btn_listen:	
			Toast.makeText(activity.currentActivity,
					"你将接到号码为000-000-0000的语音电话，请耐心等候。",
					Toast.LENGTH_LONG).show();
			activity.loadingDialog.showDelayed();
			activity.recodePopup.dismiss();
			if (activity.isChangeBank) {
				new SendChangeBankCardVoiceRequest(activity.callback,new BindCheckSmsVoiceCallback(this)).sendRequest(activity.params);
			} else {
				new SendBindingBankCardVoiceRequest(activity.callback,new BindCheckSmsAltVoiceCallback(this)).sendRequest(activity.params);
			}
			break;
		default:
			;
		}
		
	}

}
