/*
 * Has an empty click handler. Setting it on a view makes taps there end without any action.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.view.View.OnClickListener;

class SettingHeaderNoOpClickListener implements OnClickListener {

	final SettingHeaderActivity activity;

	SettingHeaderNoOpClickListener(final SettingHeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {// 拦截消息

	}
}
