/*
 * Click handler that opens the system dialer prefilled with a fixed number, then hides the dialog.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DialPhoneListener implements View.OnClickListener {

	final Activity activity;
	final Dialog dialog;
	
	DialPhoneListener(Activity activity,Dialog dialog){
		this.activity=activity;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		// 启动系统功能拨打电话
		Uri uri = Uri.parse("tel:4001234567");
		// ACTION_DIAL only fills in the dialer and the user must still press call, so no call
		// permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		activity.startActivity(intent);
		dialog.hide();
	}

}
