/*
 * Sends the pay-channel screen's action button to card binding when there is no user info or no
 * bound card, and to the service screen otherwise.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.me.BindBankCardActivity;
import com.brimelix.app.activity.me.BrimelixServiceActivity;

class ChannelActionClickListener implements View.OnClickListener {

	final ChangePayChannelActivity activity;

	ChannelActionClickListener(ChangePayChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// "去绑卡" without a bound card, otherwise "联系客服".
		if (BaseActivity.userInfo == null || !BaseActivity.userInfo.settings.bindBankCard) {
			// A null userInfo is treated like an unbound card, so this branch also covers a
			// missing user.
			activity.startActivity(new Intent(activity, BindBankCardActivity.class));
		} else {
			activity.startActivity(new Intent(activity, BrimelixServiceActivity.class));
		}
	}
}
