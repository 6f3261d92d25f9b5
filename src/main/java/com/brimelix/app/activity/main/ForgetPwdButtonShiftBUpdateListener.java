/*
 * Update listener for the buttonShiftB segment; the inherited code sets the target's translationX.
 */
package com.brimelix.app.activity.main;

import android.view.View;

// ButtonShiftB 一段的位移
class ForgetPwdButtonShiftBUpdateListener extends ForgetPwdShiftUpdateListener {

	ForgetPwdButtonShiftBUpdateListener(ForgetLoginPwdActivity activity, View target) {
		super(activity, target);
	}
}
