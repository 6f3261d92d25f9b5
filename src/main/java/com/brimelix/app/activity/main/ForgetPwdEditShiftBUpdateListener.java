/*
 * Update listener for the editShiftB segment; the inherited code sets the target's translationX.
 */
package com.brimelix.app.activity.main;

import android.view.View;

// EditShiftB 一段的位移
class ForgetPwdEditShiftBUpdateListener extends ForgetPwdShiftUpdateListener {

	ForgetPwdEditShiftBUpdateListener(ForgetLoginPwdActivity activity, View target) {
		super(activity, target);
	}
}
