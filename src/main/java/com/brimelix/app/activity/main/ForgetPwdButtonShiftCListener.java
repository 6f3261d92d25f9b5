/*
 * When the button's third shift segment ends, this starts buttonShiftD, the last segment.
 */
package com.brimelix.app.activity.main;

// 按钮移入后回到原位
class ForgetPwdButtonShiftCListener extends ForgetPwdShiftListener {

	ForgetPwdButtonShiftCListener(ForgetLoginPwdActivity activity) {
		super(activity, activity.buttonShiftD);
	}
}
