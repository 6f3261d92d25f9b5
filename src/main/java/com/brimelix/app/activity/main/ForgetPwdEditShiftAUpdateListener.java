/*
 * Update listener for the editShiftA segment; the inherited code sets the target's translationX.
 */
package com.brimelix.app.activity.main;

import android.view.View;

// EditShiftA 一段的位移
class ForgetPwdEditShiftAUpdateListener extends ForgetPwdShiftUpdateListener {

	ForgetPwdEditShiftAUpdateListener(ForgetLoginPwdActivity activity, View target) {
		super(activity, target);
	}
}
