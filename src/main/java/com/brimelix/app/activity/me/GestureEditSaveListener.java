/*
 * Checks the login password typed into normalDialog. The input is encrypted with DesEncryptor and
 * sent as Value in a CheckLoginPasswordRequest once the loading dialog is shown.
 * GestureEditSaveCallback returns the result to onVerifyResult.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.api.request.CheckLoginPasswordRequest;
import com.brimelix.app.util.DesEncryptor;

import java.util.HashMap;

class GestureEditSaveListener implements View.OnClickListener{

	final GestureEditActivity activity;

	GestureEditSaveListener(GestureEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HashMap<String,Object> params = new HashMap<>();
		String password = activity.normalDialog.getInput();
		params.put("Value",DesEncryptor.encrypt(password));
		activity.loadingDialog.showDelayed();
		new CheckLoginPasswordRequest(activity.callback,new GestureEditSaveCallback(this)).sendRequest(params);
	}

}
