/*
 * Handles messages for the security management screen. For message 57360, it reads the password
 * dialog's input and either shakes the input when it is empty or sends it, passed through
 * DesEncryptor.encrypt, in a CheckLoginPasswordRequest whose reply returns through
 * SecurityManagementCallback.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.CheckLoginPasswordRequest;
import com.brimelix.app.util.DesEncryptor;
import com.brimelix.app.util.Utils;

import java.util.HashMap;

/**
 * 安全管理handler
 * 
 *
 */
class SecurityManagementHandler extends WeakActivityHandler {
	final SecurityManagementActivity activity;
	SecurityManagementHandler(SecurityManagementActivity act, Activity activity) {
		super(activity);
		this.activity = act;
	}

	@Override
	public void onMessage(Message msg) {
		switch(msg.what) {
		case 57360:
			if(Utils.isEmpty(activity.payPwdDialog.getPassword())) {
				if(activity.payPwdDialog!=null) {
					activity.payPwdDialog.shakeInput();
				}
			} else {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("Value", DesEncryptor.encrypt(activity.payPwdDialog.getPassword()));
				new CheckLoginPasswordRequest(activity.resultListener, new SecurityManagementCallback(this)).sendRequest(params);
				// The loading dialog is shown after the request is sent. Any other message code
				// falls through the switch and does nothing.
				activity.loadingDialog.showDelayed();
			}
			
			break;


		}
	}
	
}
