/*
 * Update listener for the buttonShiftA segment; the inherited code sets the target's translationX.
 */
package com.brimelix.app.activity.main;

import android.view.View;

// ButtonShiftA 一段的位移
class ForgetPwdButtonShiftAUpdateListener extends ForgetPwdShiftUpdateListener {

	ForgetPwdButtonShiftAUpdateListener(ForgetLoginPwdActivity activity, View target) {
		super(activity, target);
	}
}
