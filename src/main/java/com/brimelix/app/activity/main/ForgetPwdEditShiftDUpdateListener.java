/*
 * Update listener for the editShiftD segment; the inherited code sets the target's translationX.
 */
package com.brimelix.app.activity.main;

import android.view.View;

// EditShiftD 一段的位移
class ForgetPwdEditShiftDUpdateListener extends ForgetPwdShiftUpdateListener {

	ForgetPwdEditShiftDUpdateListener(ForgetLoginPwdActivity activity, View target) {
		super(activity, target);
	}
}
