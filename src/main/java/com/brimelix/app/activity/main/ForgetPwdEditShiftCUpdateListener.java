/*
 * Update listener for the editShiftC segment; the inherited code sets the target's translationX.
 */
package com.brimelix.app.activity.main;

import android.view.View;

// EditShiftC 一段的位移
class ForgetPwdEditShiftCUpdateListener extends ForgetPwdShiftUpdateListener {

	ForgetPwdEditShiftCUpdateListener(ForgetLoginPwdActivity activity, View target) {
		super(activity, target);
	}
}
