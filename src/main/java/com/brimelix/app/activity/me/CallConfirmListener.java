/*
 * Confirms a call to customer service from a prompt dialog: the dialog hides and the dialer opens
 * with the number filled in; the user still places the call.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.view.dialog.PromptDialog;

/**
 * 确定呼叫客服: 打开拨号盘(客服热线), 收起对话框(可再次打开)
 */
class CallConfirmListener implements View.OnClickListener {

	private final Activity activity;
	private final PromptDialog dialog;

	CallConfirmListener(Activity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * For the sensitive operation screen, which owns its call dialog.
	 */
	CallConfirmListener(SensitiveOperationActivity activity) {
		this(activity, activity.callServiceDialog);
	}

	@Override
	public void onClick(View v) {
		dialog.hide();
		// Dashes in the number string are dropped before it becomes a tel: URI.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.kefu).replace("-", ""))));
	}
}
