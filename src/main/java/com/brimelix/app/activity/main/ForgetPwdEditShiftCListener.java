/*
 * When the input's third segment ends, this starts editShiftD, the last one.
 */
package com.brimelix.app.activity.main;

// 输入框移入后回到原位
class ForgetPwdEditShiftCListener extends ForgetPwdShiftListener {

	ForgetPwdEditShiftCListener(ForgetLoginPwdActivity activity) {
		super(activity, activity.editShiftD);
	}
}
