/*
 * Update listener for the buttonShiftD segment; the inherited code sets the target's translationX.
 */
package com.brimelix.app.activity.main;

import android.view.View;

// ButtonShiftD 一段的位移
class ForgetPwdButtonShiftDUpdateListener extends ForgetPwdShiftUpdateListener {

	ForgetPwdButtonShiftDUpdateListener(ForgetLoginPwdActivity activity, View target) {
		super(activity, target);
	}
}
