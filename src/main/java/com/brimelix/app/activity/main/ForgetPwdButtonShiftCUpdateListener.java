/*
 * Update listener for the buttonShiftC segment; the inherited code sets the target's translationX.
 */
package com.brimelix.app.activity.main;

import android.view.View;

// ButtonShiftC 一段的位移
class ForgetPwdButtonShiftCUpdateListener extends ForgetPwdShiftUpdateListener {

	ForgetPwdButtonShiftCUpdateListener(ForgetLoginPwdActivity activity, View target) {
		super(activity, target);
	}
}
