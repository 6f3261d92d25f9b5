/*
 * Toggles fingerprint payment on the pay settings screen: when the cached FingerPayOpen flag is
 * on, a tap turns it off and shows the off image; otherwise the verify dialog opens.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.application.PreferenceCache;

/**
 * 指纹支付开关: 开着就关闭; 关着就先验证支付密码
 */
class FingerSwitchClickListener implements View.OnClickListener {

	private final SettingWithPayActivity activity;

	FingerSwitchClickListener(SettingWithPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (PreferenceCache.getBoolean("FingerPayOpen", false)) {
			PreferenceCache.putBoolean("FingerPayOpen", false);
			activity.fingerSwitch.setImageResource(R.drawable.common_btn_off);
		} else {
			// This branch writes no flag and changes no image, so the switch still shows off after
			// the tap.
			activity.verifyDialog.resetAndShow();
		}
	}
}
